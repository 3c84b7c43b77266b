/*
 * Checks that NetworkUtil.getCurrentSSID reports the camera network's name when the Wi-Fi
 * connection hides its SSID and mobile data is the active network. The SSID must come from the
 * configured network that matches the connection's network id.
 */
package com.sydalix.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import start.Phone;

/** The camera network's name, which the connect and disconnect jobs read. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void aHiddenWifiNameIsTheConfiguredNetworksNotTheMobileApn() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration camera = new WifiConfiguration();
        // WifiConfiguration keeps SSIDs in double quotes, so the expected result is the same name
        // with the quotes removed.
        camera.SSID = "\"" + Phone.CAMERA_SSID + "\"";
        WifiInfo hidden = ShadowWifiInfo.newInstance();
        // This is the placeholder WifiInfo reports when the SSID cannot be read, so the name
        // cannot come from here.
        shadowOf(hidden).setSSID("<unknown ssid>");
        // The network id from addNetwork links the connection to the configuration above, and this
        // is how the name can be found.
        shadowOf(hidden).setNetworkId(wifi.addNetwork(camera));
        shadowOf(wifi).setConnectionInfo(hidden);
        // mobile data is the active network, its extra info the operator's access point
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The access point name "internet" is what a lookup based on the active network would
        // wrongly return.
        shadowOf(mobile).setExtraInfo("internet");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);

        assertEquals(Phone.CAMERA_SSID, NetworkUtil.getCurrentSSID(context));
    }
}
