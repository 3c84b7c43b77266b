/*
 * Sets up app-wide services when the process starts, and turns network changes into camera Wi-Fi
 * events. onCreate runs initApp, which configures screen scaling, initialises the Util and
 * StoragePaths singletons, registers the foreground tracker and subscribes this object to network
 * status callbacks. The callbacks then post EventBusHelper events, and onTerminate removes the
 * subscription.
 */
package com.sydalix.obsidianpro.ui;

import android.app.Application;

import app.lifecycle.AppForegroundHelper;
import app.storage.StoragePaths;

import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.NetworkUtils;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.data.camera.connect.CameraConnector;

import me.jessyan.autosize.AutoSizeConfig;

public class BaseApplication extends Application implements NetworkUtils.OnNetworkStatusChangedListener {

    private void initApp() {
        // Screen adaptation is scaled from the screen height rather than its width.
        AutoSizeConfig.getInstance()
                .setBaseOnWidth(false);
        Util.init(this);
        StoragePaths
                .getInstance()
                .init(this);
        initModules();
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    private void initModules() {
        AppForegroundHelper foregroundHelper = new AppForegroundHelper();
        foregroundHelper.register(this);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // A connect event is posted only when the new network is Wi-Fi and a camera link already
        // exists. Mobile data, or Wi-Fi with no camera connected, posts nothing.
        if ((networkType == NetworkUtils.NetworkType.NETWORK_WIFI) && CameraConnector
                .getInstance()
                .isCameraConnected()) {
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_WIFI_CONNECT, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    @Override
    public void onDisconnected() {
        // Unlike onConnected, a disconnect is reported with no network-type or camera check.
        EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_WIFI_DISCONNECT, null);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }



}
