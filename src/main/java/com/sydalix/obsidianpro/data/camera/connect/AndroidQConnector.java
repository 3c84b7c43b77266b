/*
 * Checks that the app may connect to the camera's Wi-Fi and reports the outcome through a
 * ConnectCallback. A failure is reported with code 2 when no location permission is granted and
 * with code 1 when the SSID is not a camera network. Otherwise it reports success. CameraConnector
 * builds this class once from the application context and routes every connect call to it.
 */
package com.sydalix.obsidianpro.data.camera.connect;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class AndroidQConnector implements CameraConnection {
    private Context context = null;

    public AndroidQConnector(Context context) {
        // CameraConnector passes the context it gets from Util.getContext().
        this.context = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiServiceHolder service = new WifiServiceHolder(this.context);
    }

    @Override
    public void connect(String ssid, String password, ConnectCallback callback) {
        // Double quotes are removed anywhere in the password, so a quoted value such as "abc" in
        // quotes becomes abc.
        password = password.replace("\"", "");


        // The grant results are negated, so true in this log means that permission is missing.
        LogU.i("ConnectAndroidQApService", "!ACCESS_FINE_LOCATION:" + !PermissionUtils
            .isGranted(Manifest.permission.ACCESS_FINE_LOCATION) + " " +
            ",!ACCESS_COARSE_LOCATION=" + !PermissionUtils
            .isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) + " " +
            ",!ACCESS_BACKGROUND_LOCATION=" + !PermissionUtils
            .isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        //定位权限是否开启
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            && !PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Reached only when fine, coarse and background location are all missing; any one
            // granted permission is enough to pass.
            callback.onError(2,
                             Util.getContext().getString(R.string.location_not_open));
            return;
        }

        LogU.i("ConnectAndroidQApService", "SSID=" + ssid);
        //权限已开启，判断SSID是否为空
        if (TextUtils.isEmpty(ssid) || !ssid.startsWith("ObsidianPro")) {
            Log.i("ConnectAndroidQApService",
                  Util.getContext().getString(R.string.wifi_name_not_null));
            // A null or empty SSID, or any name not starting with ObsidianPro, fails with code 1;
            // startsWith is case sensitive, so obsidianpro is rejected.
            callback.onError(1,
                             Util.getContext().getString(R.string.wifi_name_not_null));
            return;
        }
        // Reached once a location permission is granted and the SSID carries the ObsidianPro
        // prefix.
        callback.onSuccess();
    }
}
