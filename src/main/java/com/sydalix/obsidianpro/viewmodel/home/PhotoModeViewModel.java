package com.sydalix.obsidianpro.viewmodel.home;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.camera.connect.CameraManager;
import app.camera.state.ModeResources;
import app.viewmodel.BaseViewModel;

import com.sydalix.camera.helper.EventBusHelper;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.ui.bean.OptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shoot-mode panel. The three buttons are video (0), photo (1) and the other modes (2), which the
 * list offers. A switch sends "captureMode" to the camera and reports on the status LiveData the
 * mode key first, then "success" or "failure"; a switch that succeeded is sent as event 113.
 */
public class PhotoModeViewModel extends BaseViewModel {
    private static final String TAG = "PhotoModeViewModel";
    private static final String[] OTHER_MODES = {"interval", "dng8", "bracket"};

    private final ObservableInt selectedIndex = new ObservableInt(0);
    private final List<OptionBean> shootModes = new ArrayList<>();
    private MutableLiveData<String> shootModeLiveData;
    private MutableLiveData<String> statusLiveData;
    private MutableLiveData<Integer> captureStateLiveData;
    private final Observer<String> shootModeObserver = this::showShootMode;

    public PhotoModeViewModel() {
        for (String mode : OTHER_MODES) {
            OptionBean option = new OptionBean();
            option.setId(ModeResources.modeIcons().get(mode));
            option.setTitle(ModeResources.modeTitles().get(mode));
            shootModes.add(option);
        }
    }

    public List<OptionBean> getShootModes() {
        return shootModes;
    }

    public ObservableInt getSelectedIndex() {
        return selectedIndex;
    }

    public void setShootModeLiveData(MutableLiveData<String> liveData) {
        if (shootModeLiveData != null) {
            shootModeLiveData.removeObserver(shootModeObserver);
        }
        shootModeLiveData = liveData;
        liveData.observeForever(shootModeObserver);
    }

    public void setStatusLiveData(MutableLiveData<String> liveData) {
        statusLiveData = liveData;
    }

    public void setCaptureStateLiveData(MutableLiveData<Integer> liveData) {
        captureStateLiveData = liveData;
    }

    /**
     * 0 switches to video and 1 to photo, each also sent as its click event (101, 100); 2 selects
     * the other modes, whose list picks one.
     */
    public void onCaptureClick(int index) {
        if (index == 2) {
            selectedIndex.set(2);
        } else if (changeMode(index == 0 ? "video" : "image")) {
            EventBusHelper.sendEvent(index == 0 ? EventBusHelper.MessageEvent.EVENT_CLICK_VIDEO : EventBusHelper.MessageEvent.EVENT_CLICK_PHOTO, null);
        }
    }

    public void selectShootMode(int position) {
        changeMode(OTHER_MODES[position]);
    }

    /**
     * Sends nothing while disconnected, or while the camera is shooting: the shutter's own rule,
     * states 1 and 5 only.
     */
    private boolean changeMode(String mode) {
        Integer state = captureStateLiveData == null ? null : captureStateLiveData.getValue();
        if (!CameraManager.getInstance().isCameraConnected() || state != null && state != 1 && state != 5) {
            return false;
        }
        statusLiveData.setValue(mode);
        CameraManager.getInstance().getCamera().setOptionValue("captureMode", mode, (code, extra, result) -> {
            LogU.i(TAG, "captureMode=" + mode + " ,code=" + code);
            statusLiveData.postValue(code >= 0 ? "success" : "failure");
            if (code >= 0) {
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_MODE_CHANGE, mode);
            }
        });
        return true;
    }

    private void showShootMode(String mode) {
        selectedIndex.set(mode.equals("video") ? 0 : mode.equals("image") ? 1 : 2);
        for (int i = 0; i < OTHER_MODES.length; i++) {
            shootModes.get(i).setEnabled(OTHER_MODES[i].equals(mode));
        }
        getNavigator().setValue(100);
    }

    @Override
    protected void onCleared() {
        if (shootModeLiveData != null) {
            shootModeLiveData.removeObserver(shootModeObserver);
        }
        super.onCleared();
    }
}
