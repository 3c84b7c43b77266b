/*
 * Transport link offering queued and direct byte sends, a receive listener, and disconnect.
 */
package com.sydalix.camera.communicate.base;

public interface IClient {
    void disConnect();

    boolean isRunning();

    void queueSendPkt(byte[] data, int length);

    boolean sendBytes(byte[] data, int length);

    void setReceiveListener(IReceiveListener iReceiveListener);
}
