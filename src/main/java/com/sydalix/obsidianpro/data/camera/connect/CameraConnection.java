/*
 * Contract for connecting to a camera network by SSID and password, with the outcome sent to a
 * ConnectCallback.
 */
package com.sydalix.obsidianpro.data.camera.connect;

public interface CameraConnection {
    void connect(String ssid, String password, ConnectCallback callback);
}
