/*
 * Callbacks a client uses to deliver parsed packets and report disconnection.
 */
package com.sydalix.camera.communicate.base;

public interface IReceiveListener {
    void onDisConnect();

    void onReceivePacket(KdPacket kdPacket);
}
