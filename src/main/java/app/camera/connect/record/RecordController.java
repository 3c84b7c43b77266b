/*
 * Drives shooting on the connected camera and reports progress as integer states through a
 * LiveData supplied by the caller. start and stop pick an action from a type string. Each action
 * posts a state before calling the camera and another from the camera's result callback. postState
 * then turns a final 5 or 6 back into 1 shortly after. Nothing happens when the camera is not
 * connected.
 */
package app.camera.connect.record;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.camera.connect.CameraManager;

import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;

public class RecordController {
    private boolean recording;
    private MutableLiveData<Integer> stateLiveData = null;
    /**
     * Created with the no-argument constructor, so delayed resets run on the looper of the thread
     * that built this controller.
     */
    private Handler handler = new Handler();

    public boolean isRecording() {
        return recording;
    }

    public void setStateObserver(MutableLiveData<Integer> stateLiveData) {
            this.stateLiveData = stateLiveData;
        }

    /**
     * Each call posts the value and then blocks the calling thread for 200 ms. For a successful
     * capture this gives 2, then 5 from the callback, then 1 about 200 ms later. With no observer
     * set, nothing is posted or scheduled.
     */
    private void postState(int state) {
        if (stateLiveData != null) {
            stateLiveData.postValue(state);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 状态6或5之后延时恢复为状态1
            if (state == 6 || state == 5) {
                handler.postDelayed(()->{
                    stateLiveData.postValue(1);
                }, 200);
            }
        }
    }

    public void stop(String type) {

        if (!CameraManager.getInstance().isCameraConnected()) {
            return;
        }
        switch (type) {
            case "video":
                stopVideoRecord();
                break;
            case "interval":
                stopTimeLapseRecord();
                break;
        }
        // Cleared once the connection check passes, whatever the type, and before the camera has
        // answered.
        recording = false;
    }

    public void start(String type) {
        if (!CameraManager.getInstance().isCameraConnected()) {
            return;
        }
        switch (type) {
            case "image":
                capturePhoto();
                break;
            case "video":
                startVideoRecord();
                break;
            case "interval":
                startTimeLapseRecord();
                break;
            case "dng8":
                captureDng8Shot();
                break;
        }

        // Set for every type that gets past the connection check, including a single photo, and
        // before the camera's result arrives.
        recording = true;
    }

    private void captureDng8Shot() {
        postState(4);
        CameraManager.getInstance().getCamera().captureDng8(((code, extra, result) -> {
            if (code >= 0) {
                postState(5);
            } else {
                postState(6);
            }
        }));
    }

    private void capturePhoto() {
        postState(2);
        CameraManager.getInstance().getCamera().capture((code, extra, result) -> {
            LogU.i("code=" + code + " ,result=" + result);
            if (code >= 0) {
                postState(5);
                ToastUtils.showShort(Utils.getApp().getString(R.string.photo_shooting_successful));
            } else {
                postState(6);
                ToastUtils.showShort(Utils.getApp().getString(R.string.photo_shooting_failed));
            }
        });
    }

    private void startVideoRecord() {
        postState(2);
        // A successful start leaves the state at 3, which postState does not reset; a later 5 or 6
        // is needed to return it to 1.
        CameraManager.getInstance().getCamera().startRecord(((code, extra, result) -> {
            if (code >= 0) {
                postState(3);
            } else {
                postState(6);
                // A failure to start or stop video also broadcasts a shooting-fail event, which
                // the time-lapse paths do not send.
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_SHOOTING_FAIL, null);
            }
        }));
    }

    private void stopVideoRecord() {
        postState(4);
        CameraManager.getInstance().getCamera().stopRecord((code, extra, result) -> {
            if (code >= 0) {
                postState(5);
            } else {
                postState(6);
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_SHOOTING_FAIL, null);
            }
        });
    }


    /**
     * A running time-lapse is a running recording (3), which the shutter stops.
     */
    private void startTimeLapseRecord() {
        // Time-lapse start shows 4 first, the same state that the stop paths post.
        postState(4);
        CameraManager.getInstance().getCamera().startTimeLapse((code, extra, result) -> {
            if (code >= 0) {
                postState(3);
            } else {
                postState(6);
            }
        });
    }

    private void stopTimeLapseRecord() {
        postState(4);
        CameraManager.getInstance().getCamera().stopTimeLapse(((code, extra, result) -> {
            if (code >= 0) {
                postState(5);
            } else {
                postState(6);
            }
        }));
    }

}
