package com.sydalix.obsidianpro.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProvider;

import app.camera.connect.CameraManager;
import app.camera.state.TipList;
import app.ui.binding.MainPanelBinding;

import com.sydalix.camera.bean.StateItem;
import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.StringSelectAdapter;
import com.sydalix.obsidianpro.ui.bean.ModeOption;
import com.sydalix.obsidianpro.ui.base.BaseActivity;
import com.sydalix.obsidianpro.ui.dialog.DialogCallback;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;
import com.sydalix.obsidianpro.ui.fragment.ParameterFragment;
import com.sydalix.obsidianpro.ui.fragment.ShootModeFragment;
import com.sydalix.obsidianpro.ui.helper.FragmentSwitcher;
import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera preview screen. It mirrors view-model state into the title bar, header icons, shutter
 * button and bottom panels, and reacts to camera events posted on the EventBus.
 */
public class PreviewActivity extends BaseActivity<MainPanelBinding, CameraHomeViewModel> {

    private static final String TAG = PreviewActivity.class.getName();
    private CameraHomeViewModel viewModel4 = null;
    private StringSelectAdapter adapter = null;

    private ShootModeFragment shootModeFragment = null;
    private ParameterFragment parameterFragment = null;
    private TipList previewHelper = null;
    private WarnCheckDialog warnDialog2;
    /**
     * Last storage state code, -1 until the first one arrives. A storage warning's cancel handler
     * reads it when cancelled, so a later code 4 still suppresses notifyCaptureReady.
     */
    private int storageStatus = -1;
    private final ObservableBoolean panelVisible = new ObservableBoolean(true);
    /**
     * Makes the recording check on event 105 run at most once per activity instance.
     */
    private boolean stateChecked;

    private void resetTimeText() {
        getBinding().tvHint.setText("");
    }

    private void setupBindings() {
        getBinding().includeTitle.setVariable(5, viewModel4.getSingleLensState());
        getBinding().includeTitle.setVariable(3, panelVisible);
        getBinding().includeTitle.executePendingBindings();
        getBinding().executePendingBindings(); // Force binding update
    }

    private void setupRenderer() {
        getBinding().renderView.setRenderer(viewModel4.getRenderer());
        getBinding().renderView.setGestureListener(viewModel4.getRenderer());
    }

    private void checkConnection() {
        // Waits 2000 ms after the event. If the camera is connected by then, nothing is done.
        ThreadUtils.getMainHandler().postDelayed(() -> {
            if (!CameraManager.getInstance().isCameraConnected()) {
                CameraManager.getInstance().connect((_data, message) -> {
                    // Result 0 means the connection succeeded. Any other result shows the retry
                    // dialog.
                    if (_data == 0) {
                        dismissWarnDialog();
                        viewModel4.startPreview2();
                    } else {
                        showConnectFailedDialog();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Registers the live data observers and click listeners
     */
    private void observeViewModel() {
        getBinding().ivCamera.setEnabled(true);
        viewModel4.getNavigator().observe(this, _t -> {
            // Only value 100 acts, and only while controls are enabled. The region is passed as
            // the root view's left, bottom, width and height.
            if (_t == 100 && viewModel4.getControlsEnabled().get()) {
                int lfx = getBinding().root.getLeft();
                int lfy = getBinding().root.getBottom();
                int w = getBinding().root.getWidth();
                int h = getBinding().root.getHeight();
                viewModel4.setHistogramRegion(lfx, lfy, w, h, true);
            }
        });

        viewModel4.getStateStore().getPanelIndex().observe(this, _t -> {
            switch (_t) {
                case 0: {
                    showShootModeFragment();
                    break;
                }
                case 1: {
                    dismissPanels(false);
                    break;
                }
                case 2: {
                    showParameterFragment();
                    break;
                }
                case 3: {
                    // Index 3 only toggles the panel flag and leaves any shown fragment as it is.
                    panelVisible.set(!panelVisible.get());
                    break;
                }
                default: {
                    dismissPanels(false);
                    break;
                }
            }
            // Every other index, including those that show a fragment, forces the flag off.
            if (_t != 3) {
                panelVisible.set(false);
            }
        });

        // storage state
        viewModel4.getErrorCode().observe(this, _s -> {
            storageStatus = _s;
            // storageStatus is updated for every code. Codes without a case, such as 2 or 3, show
            // no warning.
            switch (_s) {
                case 0:
                    showStorageWarning(getString(R.string.not_ssd_start_camera));
                    break;
                case 1:
                    showStorageWarning(getString(R.string.sd_dectected_not_save));
                    break;
                case 5:
                    showStorageWarning(getString(R.string.sdcard_is_full));
                    break;
                case 4:
                    showStorageWarning(getString(R.string.ssd_has_full));
                    break;
            }
        });

        // renderer enable state
        viewModel4.getLoadingState().observe(this, enabled -> {
            if (enabled) {
                setupRenderer();
            }
        });

        // shooting state
        viewModel4.getShootingState().observe(this, _s -> {
            // The recording icon needs both state 3 and "video" capture mode. Otherwise the icon
            // reflects whether the connected camera reports an SSD, with the default icon while
            // disconnected.
            if (_s == 3 && viewModel4.getStateStore().getCaptureMode().getValue().equals("video")) {
                getBinding().includeHeader.storageIcon.setImageResource(R.drawable.icon_recording);
            } else {
                if (CameraManager.getInstance().isCameraConnected()) {
                    StateItem item = CameraManager.getInstance().getCamera().getState(null);
                    getBinding().includeHeader.storageIcon.setImageResource(item.isHasSSDCard() ? R.drawable.icon_ssdcard_default : R.drawable.icon_ssdcard_null);
                } else {
                    getBinding().includeHeader.storageIcon.setImageResource(R.drawable.icon_ssdcard_default);
                }
            }
            // States 2 and 4 disable the shutter and every other state enables it.
            // getRenderEnabled also sets it, so the last update wins.
            if (_s == 2 || _s == 4) {
                getBinding().ivCamera.setEnabled(false);
            } else {
                getBinding().ivCamera.setEnabled(true);
            }
        });

        viewModel4.getStateStore().getMessage().observe(this, _s -> previewHelper.addItem(_s));
        viewModel4.getStateStore().getStatus().observe(this, _s -> previewHelper.removeItem(_s));

        getBinding().includeTitle.gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedIndex(position);
            // The list shows lenses from 8 down to 1, so the selected lens is 8 - position.
            // Position 0 is lens 8 and position 7 is lens 1.
            viewModel4.setSingleLensMode(8 - position);
        });

        // Intentionally does nothing
        getBinding().ivBack.setOnClickListener(v -> {});

        viewModel4.getRenderEnabled().observe(this, enabled -> getBinding().ivCamera.setEnabled(enabled));
        viewModel4.getSwitching().observe(this, _h -> {
            if (_h) {
                showProgressDialog(getString(R.string.str_load));
            } else {
                dismissProgressDialog();
            }
        });
    }

    private void showConnectFailedDialog() {
        // Built once and reused for every failure. Cancelling relaunches the app; confirming runs
        // no action.
        if (warnDialog2 == null) {
            DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
            builder.setTitle(getString(R.string.try_to_connect));
            builder.setStyle(102);
            builder.setType(103);
            warnDialog2 = WarnCheckDialog.newInstance(builder.build());
            warnDialog2.setListener(new DialogCallback() {
                @Override
                public void onCancel() {
                    AppUtils.relaunchApp(true);
                }

                @Override
                public void onConfirm() {
                }
            });
        }
        if (!warnDialog2.isAdded()) {
            warnDialog2.showIn(getSupportFragmentManager());
        }
    }

    private void showParameterFragment() {
        // Created lazily and reused. Both fragments share layoutBottom as their container.
        if (parameterFragment == null) {
            parameterFragment = new ParameterFragment();
        }
        FragmentSwitcher.showFragment(this, parameterFragment, getBinding().layoutBottom.getId());
    }

    private void showShootModeFragment() {
        if (shootModeFragment == null) {
            shootModeFragment = new ShootModeFragment();
        }
        FragmentSwitcher.showFragment(this, shootModeFragment, getBinding().layoutBottom.getId());
    }

    @Override
    public void initData() {
        getBinding().setLifecycleOwner(this);

        // Labels run in descending order to match the 8 - position mapping. The initial selection
        // is 8 - current lens, e.g. lens 6 gives index 2.
        String[] lensItems = {"8", "7", "6", "5", "4", "3", "2", "1"};
        adapter = new StringSelectAdapter(this, lensItems);
        getBinding().includeTitle.gridView.setAdapter(adapter);
        adapter.setSelectedIndex(8 - viewModel4.getSingleLensState().get());
        previewHelper = new TipList(this, getBinding().listView);
        setupBindings();
        observeViewModel();
    }

    @Override
    public Resources getResources() {
        // Density is recalculated on every call, against a design height of 375, before resources
        // are returned.
        AutoSizeCompat.autoConvertDensityBaseOnHeight(super.getResources(), 375f);
        return super.getResources();
    }

    @Override
    public int getVariableId() {
        return 23;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    public void onClickHomePage(View view) {
        navigateTo(MainActivity.class);
        finish();
    }

    public void onClickSelectLens(View view) {
        viewModel4.onShutterClick(3);
    }

    public void onClickSetting(View view) {
        navigateTo(SettingActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stateChecked = false;
        viewModel4.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing true clicks whichever of share or record is selected, checking share first, and
        // leaves fragments shown.
        dismissPanels(true);
        viewModel4.setInitialized(false);
        resetTimeText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resetTimeText();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Preview stops in onStop, not onPause, so it keeps running while the activity is paused
        // but still visible.
        viewModel4.stopPreview2();
    }

    public void selectAllLens(View view) {
        // -1 clears the adapter selection and asks the view model for all lenses.
        adapter.setSelectedIndex(-1);
        viewModel4.setSingleLensMode(-1);
    }

    @Override
    public CameraHomeViewModel createViewModel() {
        viewModel4 = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(CameraHomeViewModel.class);
        return viewModel4;
    }

    /*
     ****************************** EventBus Subscribe
     * @see #handleSdCardEvent(int)
     * @see #handleWifiEvent(int)
     * @see #handleMessageEvent(int, MessageEvent)
     * @see #handleCaptureEvent(int, MessageEvent)
     * @see #handleCameraBusy(int)
     * @see #handleCameraReset(int)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventBusHelper.MessageEvent event) {
        // Each handler ignores codes it does not own. No code is handled by two handlers, so the
        // order of these calls does not matter.
        int what = event.getMessageCode();
        handleSdCardEvent(what);

        handleWifiEvent(what);

        handleMessageEvent(what, event);

        handleCaptureEvent(what, event);

        handleCameraBusy(what);

        handleCameraReset(what);
    }

    /**
     * Builds a new dialog on every call, so repeated storage states each show their own.
     * Cancelling signals capture readiness unless the latest storage status is 4.
     */
    private void showStorageWarning(String msg) {
        DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
        builder.setTitle(msg);
        builder.setStyle(102);
        builder.setType(103);
        WarnCheckDialog dialog = WarnCheckDialog.newInstance(builder.build());
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                if (storageStatus != 4) {
                    viewModel4.notifyCaptureReady();
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    private void handleCameraBusy(int what) {
        if (what == 112) {
            ModeOption error = new ModeOption.ModeOptionBuilder(getString(R.string.camera_busy)).buildAsType103();
            previewHelper.addItem(error);
            // The tip is removed after 8000 ms by matching the same camera_busy text.
            ThreadUtils.getMainHandler().postDelayed(() -> previewHelper.removeItem(getString(R.string.camera_busy)), 8000);
        }
    }

    private void handleWifiEvent(int what) {
        if (what == 109) {
            LogU.i(TAG, "EVENT_WIFI_CONNECT");
            checkConnection();
        } else if (what == 110) {
            LogU.i(TAG, "EVENT_WIFI_DISCONNECT");
            // The dialog is shown before the camera is disconnected.
            showWifiDisconnectDialog();
            CameraManager.getInstance().disconnect();
        }
    }

    private void dismissPanels(boolean clear) {
        if (clear) {
            if (getBinding().ivShare.isSelected()) {
                getBinding().ivShare.performClick();
            } else if (getBinding().ivRecord.isSelected()) {
                getBinding().ivRecord.performClick();
            }
        } else {
            if (parameterFragment != null) {
                FragmentSwitcher.hideFragment(this, parameterFragment);
            }
            if (shootModeFragment != null) {
                FragmentSwitcher.hideFragment(this, shootModeFragment);
            }
        }
    }

    private void handleMessageEvent(int what, EventBusHelper.MessageEvent event) {
        if (what == 108) {
            String message = event.getMessage();
            if (!StringUtils.isEmpty(message)) {
                // Null or empty messages are ignored. "0" clears the hint and any other text is
                // shown as the hint. Both go to updateShootingStatus.
                if (message.equals("0")) {
                    resetTimeText();
                    viewModel4.updateShootingStatus(message);
                } else {
                    viewModel4.updateShootingStatus(message);
                    getBinding().tvHint.setText(message);
                }
            }
        }
    }

    private void handleSdCardEvent(int what) {
        if (what == 102) {
            ToastUtils.showShort(getString(R.string.ssdcard_pulled_out));
        } else if (what == 103) {
            ToastUtils.showShort(getString(R.string.sdcard_pulled_out));
        } else if (what == 104) {
            ToastUtils.showShort(getString(R.string.ssdcard_inserted));
        } else if (what == 106) {
            ToastUtils.showShort(getString(R.string.sdcard_inserted));
        }
        // 105 is checked apart from the toast codes. It acts only while connected and not yet
        // checked.
        if (what == 105) {
            if (!stateChecked && CameraManager.getInstance().isCameraConnected()) {
                stateChecked = true;
                StateItem item = CameraManager.getInstance().getCamera().getState(null);
                // If the camera reports it is already shooting in video mode, the shutter is
                // clicked once through its own listener.
                if (item.isShooting() && item.getCaptureMode().equals("video")) {
                    getBinding().ivCamera.performClick();
                }
            }
        }
    }

    private void handleCameraReset(int what) {
        if (what == 111) {
            viewModel4.checkCameraConnection();
            viewModel4.startPreview2();
        }
    }

    private void handleCaptureEvent(int what, EventBusHelper.MessageEvent event) {
        if (what == 100 || what == 101) {
            // 100 and 101 both reload camera parameters, passing 5000.
            viewModel4.loadCameraParameters(5000);
        }
        if (what == 113) {
            // Order: rendering is paused, the preview restarts, then the capture mode is set from
            // the message text.
            viewModel4.pauseRendering(3000, false);
            viewModel4.startPreview2();
            viewModel4.getStateStore().getCaptureMode().setValue(event.getMessage());
        }

        if (what == 116) {
            getBinding().tvTitle.setText(event.getMessage());
        }
    }
}
