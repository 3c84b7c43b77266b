/*
 * Tracks the camera link and status for the home screen. The constructor creates the DeviceInfo
 * status model and starts a StatePoller that copies SSD storage into it. It also checks for
 * firmware, syncs the current connection and observes isCameraConnected. Each true value there
 * fetches the camera, loads its parameters and refreshes status. refreshCameraState fills the
 * status model from the camera's info and state, compares firmware version codes and posts the
 * model through cameraInfo. connectWifi joins the network and then the camera, reporting progress
 * through isConnecting and isCameraConnected. startUpgrade downloads the firmware whose path the
 * update check delivered.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterManager;
import app.camera.state.StatePoller;
import app.viewmodel.BaseViewModel;
import app.model.DeviceInfo;

import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.bean.StateItem;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.NetworkUtil;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.connect.CameraConnector;
import com.sydalix.obsidianpro.data.camera.connect.ConnectCallback;
import com.sydalix.obsidianpro.data.camera.upgrade.Downloader;
import com.sydalix.obsidianpro.data.camera.upgrade.UpdateManager;
import com.sydalix.obsidianpro.ui.util.ClickGuard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CameraStateViewModel extends BaseViewModel {
    private static final String TAG = "com.sydalix.obsidianpro.viewmodel.home.g0";
    /**
     * Starts false and is set by syncConnectedState, stopCameraService and the connect callback;
     * its observer drives the camera refresh.
     */
    private final MutableLiveData<Boolean> isCameraConnected = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isConnecting = new MutableLiveData<>(false);
    private final MutableLiveData<DeviceInfo> cameraInfo = new MutableLiveData<>();
    /**
     * Filled by the update check's onNext and read by startUpgrade; it stays null until an update
     * is reported.
     */
    private String downloadPath = null;
    /**
     * One DeviceInfo object is kept and changed in place, and cameraInfo is posted again with it
     * after each full refresh.
     */
    private DeviceInfo statusModel = null;
    private ICamera cameraInstance = null;
    private final StatePoller stateMonitor;
    private Downloader firmwareUpdater = null;
    private CameraConnector connector;

    /**
     * statusModel must exist before the poller and refreshCameraState touch it; isFirmwareUpdateNeeded also
     * reads it without a null check.
     */
    public CameraStateViewModel() {
        this.statusModel = new DeviceInfo();
        this.stateMonitor = new StatePoller();
        this.cameraInfo.setValue(this.statusModel);
        this.connector = CameraConnector.getInstance();

        // syncConnectedState runs before observeConnectState registers its callback, so a camera
        // already connected is marked before the observer is attached.
        checkFirmwareUpdate();
        syncConnectedState();
        observeCameraState();
        observeConnectState();
    }

    private void syncConnectedState() {
        if (CameraManager.getInstance().isCameraConnected()) {
            this.isCameraConnected.setValue(true);
        }
    }

    /**
     * A download path arrives through onNext; it is stored and announced to the screen with
     * navigator code 101. onComplete then calls startCheck. The subscription is added to the base
     * class's composite disposable.
     */
    private void checkFirmwareUpdate() {
        String ssid = NetworkUtil.getCurrentSSID(Util.getContext());
        // Skipped while the phone is on the camera's own network
        if (StringUtils.isEmpty(ssid) || !ssid.contains("ObsidianPro")) {
            UpdateManager.getInstance().checkUpdate(new Observer<String>() {
                @Override
                public void onNext(String downloadPath) {
                    LogU.i(CameraStateViewModel.TAG, "checkFirmwareAvailable downloadPath=" + downloadPath);
                    CameraStateViewModel.this.downloadPath = downloadPath;
                    CameraStateViewModel.this.getNavigator().postValue(101);
                }

                @Override
                public void onError(Throwable e) {
                    LogU.i(CameraStateViewModel.TAG, "checkFirmwareAvailable onError e=" + e.toString());
                }

                @Override
                public void onSubscribe(Disposable d) {
                    CameraStateViewModel.this.getCompositeDisposable().add(d);
                }

                @Override
                public void onComplete() {
                    LogU.i(CameraStateViewModel.TAG, "checkFirmwareAvailable onComplete");
                    UpdateManager.getInstance().startCheck();
                }
            });
        }
    }

    private void observeCameraState() {
        // Each poll result updates only the storage figure of the status model; this callback does
        // not post cameraInfo itself.
        this.stateMonitor.start(item -> {
            if (this.statusModel != null) {
                this.statusModel.setStorageInfo(item.getSsdMemory());
            }
        });
    }

    private void observeConnectState() {
        // A false value does nothing. Every true value reads the camera again, reloads parameters
        // and refreshes status, so repeated posts of true repeat the whole sequence.
        this.isCameraConnected.observeForever(isConnected -> {
            if (isConnected) {
                this.cameraInstance = CameraManager.getInstance().getCamera();
                ParameterManager.getInstance().loadParameters();
                refreshCameraState();
            }
        });
    }

    public void stopCameraService() {
        // Only a live connection is disconnected and flagged false; otherwise the flag is left as
        // it is.
        if (CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().disconnect();
            this.isCameraConnected.setValue(false);
        }
    }

    public MutableLiveData<Boolean> getCameraConnected() {
        return this.isCameraConnected;
    }

    public MutableLiveData<DeviceInfo> getCameraInfo() {
        return this.cameraInfo;
    }

    /**
     * True when the last full refresh found the camera's version code below the local firmware
     * version.
     */
    public boolean isFirmwareUpdateNeeded() {
        return this.statusModel.isEnabled();
    }

    public void releaseStateMonitor() {
        this.stateMonitor.stop();
    }

    /**
     * Any exception is printed and swallowed, which can leave the status model partly updated and
     * cameraInfo not posted again.
     */
    public void refreshCameraState() {
        try {
            LogU.i(TAG, "refreshCameraState");

            // Until a serial is present, the field holds the app version name.
            if (this.statusModel.getSerial() == null) {
                statusModel.setSerial(AppUtils.getAppVersionName());
            }

            // Without a camera, its info or its state, the refresh stops here after only the
            // serial fallback.
            if (this.cameraInstance == null || this.cameraInstance.getInfo() == null || this.cameraInstance.getState(null) == null) {
                return;
            }

            String version = this.cameraInstance.getInfo().getFirmwareVersion();
            StateItem captureState = this.cameraInstance.getState(null);

            this.statusModel.setProductName(this.cameraInstance.getInfo().getSerialNumber());
            this.statusModel.setVersion(version);
            // Example: main power 80 and slave power 60 give "80%/60%".
            this.statusModel.setBatteryLevel(captureState.getMainPowerValue() + "%/" + captureState.getSlavePowerValue() + "%");
            this.statusModel.setStorageInfo(captureState.getSsdMemory());

            int iLocalFirmwareVersion = UpdateManager.getInstance().getLocalVersion();
            // The version code the camera layer parsed from the version name, e.g. 123 from "U0U123.4.5"
            int iCurCameraFirmwareVersion = this.cameraInstance.getInfo().firmwareVersionCode;

            // The camera's version code is stored in SharedPreferences under camera_last_version
            // on every full refresh.
            SPUtils.getInstance().put("camera_last_version", iCurCameraFirmwareVersion);
            // Example: a camera code of 120 and a local code of 123 give needUpdate true, and
            // equal codes give false.
            boolean needUpdate = iCurCameraFirmwareVersion < iLocalFirmwareVersion;

            LogU.i(TAG, "iLocalFirmwareVersion=" + iLocalFirmwareVersion + " ,iCurCameraFirmwareVersion=" + iCurCameraFirmwareVersion);

            this.statusModel.setEnabled(needUpdate);
            // postValue lets this run off the main thread.
            this.cameraInfo.postValue(this.statusModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if startUpgrade has never been called.
     */
    public void cancelUpgrade() {
        if (this.firmwareUpdater != null) {
            this.firmwareUpdater.cancel();
        }
    }

    public MutableLiveData<Boolean> getConnecting() {
        return this.isConnecting;
    }

    /**
     * Joins Wi-Fi through the connector, then opens the camera link; result code 0 posts
     * connected, and any other code posts false.
     */
    public void connectWifi() {
        // Ignore repeated taps while a connection attempt is still running
        if (!ClickGuard.isFastClick(4000) || !this.isConnecting.getValue()) {
            this.isConnecting.setValue(true);
            String ssid = NetworkUtil.getCurrentSSID(Util.getContext());
            LogU.i(TAG, "\u5f53\u524d\u8bbe\u5907wifi\u540d\u79f0:" + ssid);

            // The SSID passed is the network the phone is on now, as read just above.
            connector.connect(ssid, "12345678", new ConnectCallback() {
                @Override
                public void onSuccess() {
                    CameraManager.getInstance().connect((code, msg) -> {
                        LogU.i(CameraStateViewModel.TAG, "code=" + code + "  ,msg=" + msg);
                        CameraStateViewModel.this.isConnecting.postValue(false);

                        boolean isConnected = code == 0;
                        CameraStateViewModel.this.isCameraConnected.postValue(isConnected);
                    });
                }

                @Override
                public void onError(int errorCode, String msg) {
                    CameraStateViewModel.this.isConnecting.postValue(false);

                    // Error code 1 shows the Wi-Fi setting toast and 2 shows the location toast;
                    // other codes are only logged.
                    if (errorCode == 1) {
                        ToastUtils.showShort(Utils.getApp().getString(R.string.wifi_set));
                    } else if (errorCode == 2) {
                        ToastUtils.showShort(Utils.getApp().getString(R.string.location_not_open));
                    }
                    LogU.i(TAG, "onFailure:" + msg + " ,code=" + errorCode);
                }
            });
        }
    }

    public void onSettingsClick(View view) {
        getNavigator().postValue(100);
    }

    /**
     * One Downloader is reused across calls and its listener is replaced each time; the source is
     * downloadPath from the update check.
     */
    public void startUpgrade(Downloader.DownloadListener callback) {
        if (this.firmwareUpdater == null) {
            this.firmwareUpdater = new Downloader();
        }
        this.firmwareUpdater.setListener(callback);
        this.firmwareUpdater.startDownload(this.downloadPath, UpdateManager.getInstance().getUpgradeFilePath());
    }
}
