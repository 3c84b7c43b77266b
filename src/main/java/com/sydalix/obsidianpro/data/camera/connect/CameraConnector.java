/*
 * Single process-wide entry point for camera connections. connect forwards to an AndroidQConnector
 * that is built from the application context. isCameraConnected treats the device as connected
 * when the current SSID starts with ObsidianPro.
 */
package com.sydalix.obsidianpro.data.camera.connect;

import android.content.Context;

import com.sydalix.common.util.LogU;
import com.sydalix.common.util.NetworkUtil;
import com.sydalix.common.util.Util;

public class CameraConnector {

    private Context context = null;
    private CameraConnection connection = null;

    public static CameraConnector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created once,
     * lazily and thread-safely, under class-loading rules.
     */
    private static class InstanceHolder {
        private static final CameraConnector INSTANCE = new CameraConnector();
    }

    public void connect(String ssid, String password, ConnectCallback callback) {
        connection.connect(ssid, password, callback);
    }

    private CameraConnector() {
        context = Util.getContext();
        connection = new AndroidQConnector(context);
    }

    public boolean isCameraConnected() {
        String ssid = NetworkUtil.getCurrentSSID(Util.getContext());
        LogU.i("checkCameraConnect:" + ssid);
        // A null SSID counts as not connected.
        return null != ssid && ssid.startsWith("ObsidianPro");
    }
}
