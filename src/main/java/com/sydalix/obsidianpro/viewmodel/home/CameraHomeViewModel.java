/*
 * Connects the stitch renderer's preview surface to the connected camera and exposes LiveData and
 * observable fields for the home screen. The constructor calls initialize, which builds the
 * parameter state, poller and record controller, creates the renderer, checks the connection, then
 * subscribes to result and render changes and starts battery polling. Once connected, startOnce
 * reads the camera state, derives shootingState and requests parameters; the renderer's surface
 * callback starts the preview. A shutter press goes through the shootingState gate and the SSD and
 * SD checks before RecordController.start, and release tears down preview, recording, renderer,
 * surface and poller.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import android.view.Surface;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import app.camera.connect.CameraManager;
import app.camera.connect.record.RecordController;
import app.lifecycle.ParameterManager;
import app.lifecycle.ParameterUtils;
import app.camera.state.ModeResources;
import app.camera.state.StatePoller;
import app.viewmodel.BaseViewModel;
import app.model.PreviewState;
import app.model.store.StateStore;

import com.sydalix.camera.adapter.PublicParameter;
import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.ModeOption;
import com.sydalix.obsidianpro.ui.util.ClickGuard;
import com.sydalix.render.renderer.Renderer;
import com.sydalix.render.renderer.StitchRenderer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home camera view model. It ties the stitch renderer's preview surface to the connected camera,
 * tracks shooting state and checks storage before a shot. In shootingState, 1 means the camera is
 * not shooting, 3 means recording video or a time-lapse and 5 means shooting in another mode. 2
 * comes from updateShootingStatus, and 3 or 4 makes startShooting stop instead of start.
 */
public class CameraHomeViewModel extends BaseViewModel {

    private static final String TAG = "com.sydalix.obsidianpro.viewmodel.home.i0";

    //--- Data ---------------------------------------------------------------
    private final ObservableInt singleLensState = new ObservableInt(-1);
    private final MutableLiveData<Boolean> switching = new MutableLiveData<>();
    private final MutableLiveData<Boolean> renderEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    private final StateStore stateStore = new StateStore();
    private final MutableLiveData<Integer> shootingState = new MutableLiveData<>(1);
    private final ObservableBoolean controlsEnabled = new ObservableBoolean(false);
    /**
     * Starts at -1; when the storage check runs without toasts it writes 0 or 4 for the SSD card
     * and 1 or 5 for the SD card.
     */
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>(-1);
    private StateItem state;
    /**
     * Counts failed connection checks in a row; reset to 0 after the third failure so a later call
     * gets three more tries.
     */
    private int retryCount = 0;
    /**
     * Guards startOnce; release and setInitialized(false) clear it so the next connected check
     * loads state again.
     */
    private boolean initialized = false;
    //--- Core Components ----------------------------------------------------
    private StitchRenderer renderer;
    private Surface previewSurface = null;
    private RecordController captureHelper = null;
    private StatePoller statePoller;
    private ModeOption pendingMessage;
    /**
     * Null until initialize runs; getCameraParamsLive and the parameter callbacks depend on it
     * being set first.
     */
    private PreviewState paramViewState = null;

    public CameraHomeViewModel() {
        // Runs the whole start-up sequence, including the first connection check, at construction
        // time.
        initialize();
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public MutableLiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public MutableLiveData<PreviewState> getCameraParamsLive() {
        return paramViewState.getLiveData();
    }

    public StateStore getStateStore() {
        return stateStore;
    }

    public MutableLiveData<Boolean> getRenderEnabled() {
        return renderEnabled;
    }

    public StitchRenderer getRenderer() {
        return renderer;
    }

    public ObservableInt getSingleLensState() {
        return singleLensState;
    }

    public MutableLiveData<Boolean> getSwitching() {
        return switching;
    }

    /**
     * loadCameraState must run before refreshShootingState because it assigns the state snapshot
     * that method reads. A period of 0 makes the parameter request post with no delay.
     */
    private void startOnce() {
        if (initialized)
            return;
        initialized = true;
        loadCameraState();
        refreshShootingState();
        loadCameraParameters(0);
    }

    /**
     * Registers the event callback and stores the camera state snapshot that the shooting and
     * storage checks read later.
     */
    public void loadCameraState() {
        ICamera camera = CameraManager.getInstance().getCamera();
        //监听相机事件
        CameraManager.getInstance().addEventCallBack(cameraEventCallback);
        state = camera.getState(null);
        stateStore.setCaptureMode(state.getCaptureMode());
        // Video mode shows the first entry of PublicParameter.mFormats; every other mode shows DNG
        // until fileFormat parsing replaces it.
        paramViewState.setMediaFormat(state.getCaptureMode().equals("video") ? PublicParameter.mFormats[0] : "DNG");
        paramViewState.setStateItem(state);
    }

    /**
     * When the camera is not connected, it retries on the main handler every 1000 ms. Trace: the
     * first and second failures set the count to 1 and 2 and reschedule, and the third reaches 3,
     * resets it to 0 and stops, so there are at most three checks about two seconds apart.
     */
    public void checkCameraConnection() {
        if (CameraManager.getInstance().isCameraConnected()) {
            startOnce();
            startPreview();

        } else {
            retryCount++;
            LogU.i(TAG, "initCameraStatus disconnect=" + retryCount);
            if (retryCount >= 3) {
                retryCount = 0;
                return;
            }
            ThreadUtils.getMainHandler().postDelayed(this::checkCameraConnection, 1000L);
        }
    }

    /**
     * Uses postValue so it can be called off the main thread.
     */
    private void notifyStatus(String status) {
        stateStore.getStatus().postValue(status);
    }

    /**
     * The order matters: paramViewState and captureHelper must exist before checkCameraConnection,
     * because startOnce writes to paramViewState and refreshShootingState calls captureHelper.
     */
    public void initialize() {

        paramViewState = new PreviewState();
        statePoller = new StatePoller();
        captureHelper = new RecordController();
        initRenderer();
        checkCameraConnection();
        observeEvents();
        observeBatteryLevel();

    }

    /**
     * Shows the loading state and blocks rendering for 2300 ms while the switching flag is raised.
     * The preview starts from both onSurfaceCreated and the connection check, and startPreview
     * needs both a surface and a connection, so whichever comes last starts it.
     */
    private void initRenderer() {
        renderer = new StitchRenderer();
        loadingState.setValue(true);
        controlsEnabled.set(true);
        pauseRendering(2300L, true);
        renderer.setTextureSurfaceListener(new Renderer.TextureSurfaceListener() {

            @Override
            public void onInitialize() {
                // Posts 100 to the base navigator when the renderer reports initialization.
                getNavigator().postValue(100);
            }

            @Override
            public void onSurfaceCreated(Surface surface) {
                previewSurface = surface;
                LogU.i(TAG, "onSurfaceCreated");
                startPreview();
            }
        });
    }

    /**
     * Integer division by 20 makes the level 0 only below 20 percent. For example, 19 gives 0 and
     * a warning, and 20 gives 1 and none. The warning is posted again on every poll while the
     * level stays low.
     */
    private void observeBatteryLevel() {
        statePoller.start(item -> {
            String notice = "";
            int mainPowerLevel = item.getMainPowerValue() / 20;
            if (mainPowerLevel == 0) {
                notice = Util.getStringById(R.string.main_power_low) + "(<20%)";
            }
            if (!StringUtils.isEmpty(notice))
                showNotice(new ModeOption.ModeOptionBuilder(notice).buildAsWarning());
        });
    }

    /**
     * Cycles the output mode 2 → 3 → 4 → 2; any other stored value, such as 1, jumps to 4.
     */
    public void switchMode() {

        int targetMode = stateStore.getOutputMode().getValue();
        switch (targetMode) {
            case 2:
                targetMode = 3;
                break;
            case 4:
                targetMode = 2;
                break;
            default:
                targetMode = 4;
        }
        applyOutputMode(targetMode);
    }

    /**
     * Stops the preview before the renderer and surface are destroyed, and clears initialized so a
     * later connection check runs startOnce again.
     */
    public void release() {

        stopPreview();
        initialized = false;
        if (captureHelper != null && captureHelper.isRecording()) {
            captureHelper.stop(stateStore.getCaptureMode().getValue());
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        statePoller.stop();
    }

    /**
     * The rapid-click guard in onShutterClick only skips sending the shutter action; the stop or
     * storage check below runs either way. A state of 3 or 4 stops the controller, and anything
     * else runs the storage check with errorCode reporting instead of toasts.
     */
    public void startShooting() {
        onShutterClick(1);
        if (shootingState.getValue() == 3 ||
                shootingState.getValue() == 4) {
            captureHelper.stop(stateStore.getCaptureMode().getValue());
        } else {
            checkStorageAndPrepare(false);
        }
    }

    /**
     * A null state leaves shootingState unchanged, but the controller still receives it as its
     * state observer.
     */
    public void refreshShootingState() {

        if (state != null) {
            if (state.isShooting()) {
                if (state.getCaptureMode().equals("video") || state.getCaptureMode().equals("interval")) {
                    shootingState.postValue(3);
                } else {
                    shootingState.postValue(5);
                }
            } else {
                shootingState.postValue(1);
            }
        }
        captureHelper.setStateObserver(shootingState);
    }

    /**
     * Only event 3 is handled, by refreshing the remaining-time figure; all other events are
     * ignored.
     */
    private final ICameraEventCallBack cameraEventCallback = (event, parameter) -> {
        switch (event) {
            case 3:
                if (paramViewState != null) {
                    paramViewState.refreshRemainingTime();
                }
                break;
        }
    };

    public void startPreview() {
        LogU.i(TAG, "startPreview=" + (previewSurface != null) + " ,isConnect=" + CameraManager.getInstance().isCameraConnected());
        // Does nothing unless both a surface and a connection exist; the capture mode is read at
        // call time and the result is only logged.
        if (previewSurface != null && CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().getCamera().startPreview(previewSurface, stateStore.getCaptureMode().getValue(), (action, state, result) -> {
                LogU.i(TAG, "startPreview code=" + action + " ,result=" + result);
            });
        }
    }

    public void notifyCaptureReady() {
        if (captureHelper != null) {
            captureHelper.start(stateStore.getCaptureMode().getValue());
        }
    }

    public void stopPreview() {
        if (CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().getCamera().stopPreview((action, state, result) -> LogU.i(TAG, "stopPreview code=" + action + " ,result=" + result));
        }
    }

    /**
     * Maps the mode to renderer output type, globe centre shift and horizontal FOV. 2 gives type
     * 4, shift 1.0 and 140; 3 gives type 4, 0.7 and 120; 4 gives type 1, 0.0 and 120; anything
     * else gives type 1, 0.7 and FOV 0.
     */
    private void applyOutputMode(int mode) {
        float fov, globeCenterShift;
        int outputMode;

        switch (mode) {
            case 2:
                outputMode = 4;
                globeCenterShift = 1.0f;
                fov = 140;
                break;
            case 3:
                outputMode = 4;
                globeCenterShift = 0.7f;
                fov = 120;
                break;
            case 4:
                outputMode = 1;
                globeCenterShift = 0.0f;
                fov = 120;
                break;
            default:
                outputMode = 1;
                fov = 0;
                globeCenterShift = 0.7f;
                break;
        }
        // The float cast keeps the aspect ratio fractional; for a 1080×2340 screen it is about
        // 0.46, where integer division would give 0.
        float fovy = Util.calculateFovy((float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight(), fov);
        if (renderer != null) {
            renderer.setFov(fovy);
            renderer.setGlobeCenterShift(globeCenterShift);
            renderer.setOutputType(outputMode);
        }
        // The mode is stored even when the renderer is null, so switchMode still cycles from it.
        stateStore.getOutputMode().postValue(mode);
    }

    /**
     * txt must be an integer string or parseInt throws. While shooting, "0" gives 3 in video mode
     * and 5 in any other mode, interval included; "3" gives 2. When not shooting, the state is 1.
     */
    public void updateShootingStatus(String txt) {
        LogU.i(TAG, "txt=" + txt +" ,mStateItem.isShooting()=" + (state != null && state.isShooting()));
        if (state != null) {
            if (state.isShooting()) {
                int value = Integer.parseInt(txt);
                if (value < 1) {
                    if (state.getCaptureMode().equals("video")) {
                        shootingState.postValue(3);
                    } else {
                        shootingState.postValue(5);
                    }
                } else {
                    shootingState.postValue(2);
                }
            } else {
                shootingState.postValue(1);
            }
        }
        captureHelper.setStateObserver(shootingState);
    }

    /**
     * Disables rendering now and re-enables it after period milliseconds, sending stop and start
     * events on each side. Uses setValue, so it must be called on the main thread. If release has
     * nulled the renderer by then, only the switching flag is cleared.
     */
    public void pauseRendering(long period, boolean showSwitching) {
        if (renderer != null) {
            renderer.setRender(false);
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_STOP_RENDER, null);
        }
        if (showSwitching) {
            switching.setValue(true);
        }
        ThreadUtils.getMainHandler().postDelayed(() -> {
            if (renderer != null) {
                renderer.setRender(true);
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_START_RENDER, null);
            }
            if (showSwitching)
                switching.setValue(false);
        }, period);
    }

    //检查卡容量
    private void checkStorageAndPrepare(boolean toast) {
        // Checks the SSD card first and the SD card second, stopping at the first failure;
        // shooting starts only when both are present and not full.
        if (state != null) {
            boolean ssdFlag = getSSDCard(toast);
            if (ssdFlag) {
                boolean sdFlag = getSDCard(toast);
                if (sdFlag) {
                    prepareShooting();
                }
            }
        }
    }

    /**
     * Full gives code 4 or a toast, missing gives code 0 or a toast, chosen by the toast flag.
     */
    private boolean getSSDCard(boolean toast) {
        if (state.isHasSSDCard()) {
            if (!state.isSsdHasFull()) {
                return true;
            } else {
                if (toast) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.ssd_is_full));
                } else {
                    errorCode.setValue(4);
                }
                return false;
            }
        } else {
            if (toast) {
                ToastUtils.showShort(Utils.getApp().getString(R.string.not_ssd_start_camera));
            } else {
                errorCode.setValue(0);
            }
            return false;
        }
    }

    /**
     * Full gives code 5 or a toast; when the card is missing and toast is true, it returns false
     * without any message.
     */
    private boolean getSDCard(boolean toast) {
        if (state.isHasSDCard()) {
            if (!state.isSdHasFull()) {
                return true;
            } else {

                if (toast) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.sdcard_full));
                } else {
                    errorCode.setValue(5);
                }
                return false;
            }
        } else {
            if (!toast) {
                errorCode.setValue(1);
            }
            return false;
        }
    }

    private void prepareShooting() {
        LogU.i("tag32", "prepareShooting33");
        notifyCaptureReady();
    }

    /**
     * Source 1 is ignored if it comes within 2000 ms of the previous click. Only states 1 (idle)
     * and 5 let the shutter action through, so 2, 3 and 4 are dropped.
     */
    public void onShutterClick(int source) {
        LogU.i("\u6211\u70b9\u51fb\u4e86=" + shootingState.getValue());
        if (source == 1 && ClickGuard.isRapidClick(2000)) {
            return;
        }

        int currentState = shootingState.getValue();
        if (currentState != 1 &&
                currentState != 5) {
            return;
        }
        stateStore.sendShutterAction(source);
    }

    /**
     * observeForever is not bound to a lifecycle. "success" or "failure" turns the pending notice
     * into a status post; any other result looks up its title in ModeResources and shows it as the
     * new pending notice.
     */
    private void observeEvents() {

        stateStore.getResult().observeForever(result -> {
            switch (result) {
                case "success":
                case "failure":
                    dismissPending();
                    break;
                default:
                    pendingMessage = new ModeOption.ModeOptionBuilder(ModeResources.modeTitles().get(result)).buildAsNotice();
                    showNotice(pendingMessage);
            }
        });

        renderEnabled.observeForever(enabled -> {
            // Reads the field on every change, so after release sets it to null the toggle is
            // ignored.
            StitchRenderer innerRender = renderer;
            if (innerRender != null) {
                innerRender.setRender(enabled);
            }
        });
    }

    public ObservableBoolean getControlsEnabled() {
        return controlsEnabled;
    }

    private void showNotice(ModeOption option) {
        stateStore.getMessage().postValue(option);
    }

    private void dismissPending() {
        if (pendingMessage != null) {
            notifyStatus(pendingMessage.getLabel());
            pendingMessage = null;
        }
    }

    public void setHistogramRegion(int originX, int originY, int selectWidth, int selectHeight, boolean viewEnabled) {
        if (renderer != null) {
            renderer.setHistogramCoordinate(originX, originY, selectWidth, selectHeight, viewEnabled);
        }
    }

    /**
     * Stores the index even without a renderer. An index above 0 first forces output mode 4 and
     * then enables single-lens preview; 0 or less disables it and leaves the output mode as it is.
     */
    public void setSingleLensMode(int index) {

        singleLensState.set(index);
        if (renderer != null) {
            boolean enabled = index > 0;
            if (enabled) {
                applyOutputMode(4);
            }
            renderer.setSingleLensPreview(enabled);
        }
    }

    public MutableLiveData<Integer> getShootingState() {
        return shootingState;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Posts the request after period ms on the main handler. Shutter speed and exposure program
     * are gathered across the loop and applied after it; for example, program "0" with shutter
     * "1/60" gives title "Auto" and mode "Av", while any other program gives title "1/60" and mode
     * "M".
     */
    public void loadCameraParameters(long period) {
        ThreadUtils.getMainHandler().postDelayed(() -> {
            ParameterManager.getInstance().requestParameters(parameterList -> {
                String shutterSpeed = "";
                boolean auto = false;
                for (ItemParameterBean parameterBean : parameterList) {
                    LogU.i(TAG, "itemParameterBean=" + parameterBean.toString());
                    switch (parameterBean.getOptionKey()) {
                        case "iso":
                            // The iso value is written through setEvCompensation.
                            paramViewState.setEvCompensation(parameterBean.getValue());
                            break;
                        case "exposureCompensation":
                            paramViewState.setExposure(parameterBean.getValue());

                            break;

                        case "_shutterSpeed":
                            shutterSpeed = parameterBean.getValue();
                            break;
                        case "aperture":

                            paramViewState.setFNumber(parameterBean.getValue());
                            break;
                        case "_focusType":

                            // Only the exact value "Normal" selects the normal focus icon; every
                            // other value shows the near icon.
                            if (parameterBean.getValue().equals("Normal"))
                                paramViewState.setIconResId(R.drawable.icon_focus_normal);
                            else
                                paramViewState.setIconResId(R.drawable.icon_focus_near);
                            break;
                        case "exposureProgram":

                            auto = parameterBean.getValue().equals("0");
                            break;
                        case "fileFormat":
                            parseFileFormat(parameterBean);
                            break;

                    }
                }
                paramViewState.setTitle(auto ? "Auto" : shutterSpeed);

                paramViewState.setExposureMode(auto ? "Av" : "M");
                // Publishes the same mutated state object again so observers see all the fields
                // updated together.
                paramViewState.getLiveData().setValue(paramViewState);
            });

        }, period);

    }

    /**
     * The value is JSON whose "type" is mapped through ParameterUtils.mapFormat. A missing key
     * yields the empty string from optString, and malformed JSON leaves the format unchanged after
     * printing the stack trace.
     */
    private void parseFileFormat(ItemParameterBean parameterBean) {
        try {
            String type = new JSONObject(parameterBean.getValue()).optString("type");
            type = ParameterUtils.mapFormat(type);
            paramViewState.setMediaFormat(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
