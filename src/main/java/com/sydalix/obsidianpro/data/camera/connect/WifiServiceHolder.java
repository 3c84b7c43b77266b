/*
 * Looks up the system WifiManager from the given context each time one is constructed.
 */
package com.sydalix.obsidianpro.data.camera.connect;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiServiceHolder {

    public WifiServiceHolder(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

}
