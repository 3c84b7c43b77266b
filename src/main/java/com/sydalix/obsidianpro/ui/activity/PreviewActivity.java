/*
 * Drives the camera preview screen by binding layout views to a CameraHomeViewModel and reacting
 * to two sources: the view model's LiveData (panel index, storage error codes, loading, shooting
 * state, tips, switching) and EventBus MessageEvents delivered on the main thread. Each
 * MessageEvent is passed to every handle* method in turn, and each one acts only on the codes it
 * checks. createViewModel fills the viewModel field, which initData, the observers and the
 * lifecycle callbacks all use. State shared across callbacks includes panelVisible, storageStatus
 * and stateChecked.
 */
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

public class PreviewActivity extends BaseActivity<MainPanelBinding, CameraHomeViewModel> {

    private static final String TAG = PreviewActivity.class.getName();
    /**
     * Null until createViewModel runs; every other method here dereferences it, so createViewModel
     * must come first.
     */
    private CameraHomeViewModel viewModel = null;
    /**
     * Built in initData. Grid position p stands for lens mode 8 - p, both when a cell is clicked
     * and when the initial selection is set.
     */
    private StringSelectAdapter adapter = null;

    private ShootModeFragment shootModeFragment = null;
    private ParameterFragment parameterFragment = null;
    /**
     * Created in initData before observeViewModel, because the message and status observers and
     * handleCameraBusy call it.
     */
    private TipList previewHelper = null;
    /**
     * Built on the first connect failure and reused afterwards, so the cancel listener is attached
     * only once.
     */
    private WarnCheckDialog connectFailedDialog;
    /**
     * Holds the latest error code, or -1 before any arrives. A storage warning's cancel handler
     * reads it when the dialog is dismissed, not when the dialog was shown.
     */
    private int storageStatus = -1;
    /**
     * Bound into includeTitle as variable 3. Panel index 3 toggles it and every other index sets
     * it false.
     */
    private final ObservableBoolean panelVisible = new ObservableBoolean(true);
    /**
     * Lets the full-SSD handler act at most once until onDestroy clears it.
     */
    private boolean stateChecked;

    /**
     * Called on pause, on resume and when a delay-time event carries "0".
     */
    private void resetTimeText() {
        getBinding().tvHint.setText("");
    }

    private void setupBindings() {
        // executePendingBindings pushes the single-lens state and panelVisible into the views
        // immediately instead of waiting for the next frame.
        getBinding().includeTitle.setVariable(5, viewModel.getSingleLensState());
        getBinding().includeTitle.setVariable(3, panelVisible);
        getBinding().includeTitle.executePendingBindings();
        getBinding().executePendingBindings(); // Force binding update
    }

    /**
     * The same renderer object both draws into renderView and receives its gestures. This runs
     * every time the loading state turns true.
     */
    private void setupRenderer() {
        getBinding().renderView.setRenderer(viewModel.getRenderer());
        getBinding().renderView.setGestureListener(viewModel.getRenderer());
    }

    private void checkConnection() {
        // The check runs 2000 ms later on the main thread. If the camera is connected by then,
        // nothing happens.
        ThreadUtils.getMainHandler().postDelayed(() -> {
            if (!CameraManager.getInstance().isCameraConnected()) {
                CameraManager.getInstance().connect((code, message) -> {
                    // Code 0 counts as success: the Wi-Fi-lost dialog is dismissed and preview
                    // restarts. Any other code shows the reconnect dialog.
                    if (code == 0) {
                        dismissWifiDisconnectDialog();
                        viewModel.startPreview();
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
        // The capture button starts enabled; the shooting-state and render-enabled observers
        // change it later.
        getBinding().ivCamera.setEnabled(true);
        viewModel.getNavigator().observe(this, navType -> {
            // Nav type 100 acts only while controls are enabled. It passes the root view's left,
            // bottom, width and height, with true, to setHistogramRegion.
            if (navType == 100 && viewModel.getControlsEnabled().get()) {
                int left = getBinding().root.getLeft();
                int bottom = getBinding().root.getBottom();
                int width = getBinding().root.getWidth();
                int height = getBinding().root.getHeight();
                viewModel.setHistogramRegion(left, bottom, width, height, true);
            }
        });

        viewModel.getStateStore().getPanelIndex().observe(this, panelIndex -> {
            // Index 0 shows the shoot-mode panel, 2 shows the parameter panel, 3 toggles
            // panelVisible, and 1 or any other value hides both panels.
            switch (panelIndex) {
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
                    panelVisible.set(!panelVisible.get());
                    break;
                }
                default: {
                    dismissPanels(false);
                    break;
                }
            }
            // After any index other than 3, panelVisible ends false. For example, index 3 from
            // true gives false; index 0 afterwards keeps it false.
            if (panelIndex != 3) {
                panelVisible.set(false);
            }
        });

        // storage state
        viewModel.getErrorCode().observe(this, errorCode -> {
            // The code is stored before the switch so a warning's cancel handler sees it. Codes 0,
            // 1, 4 and 5 each show a warning; any other code shows nothing.
            storageStatus = errorCode;
            switch (errorCode) {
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
        viewModel.getLoadingState().observe(this, enabled -> {
            if (enabled) {
                setupRenderer();
            }
        });

        // shooting state
        viewModel.getShootingState().observe(this, shootingState -> {
            // State 3 in "video" capture mode shows the recording icon. Otherwise a connected
            // camera's SSD flag picks the default or empty card icon, and when disconnected the
            // default icon is shown.
            if (shootingState == 3 && viewModel.getStateStore().getCaptureMode().getValue().equals("video")) {
                getBinding().includeHeader.storageIcon.setImageResource(R.drawable.icon_recording);
            } else {
                if (CameraManager.getInstance().isCameraConnected()) {
                    StateItem item = CameraManager.getInstance().getCamera().getState(null);
                    getBinding().includeHeader.storageIcon.setImageResource(item.isHasSSDCard() ? R.drawable.icon_ssdcard_default : R.drawable.icon_ssdcard_null);
                } else {
                    getBinding().includeHeader.storageIcon.setImageResource(R.drawable.icon_ssdcard_default);
                }
            }
            // The capture button is disabled only in shooting states 2 and 4.
            if (shootingState == 2 || shootingState == 4) {
                getBinding().ivCamera.setEnabled(false);
            } else {
                getBinding().ivCamera.setEnabled(true);
            }
        });

        // Notices are added to the tip list, and status labels remove matching items from it.
        viewModel.getStateStore().getMessage().observe(this, notice -> previewHelper.addItem(notice));
        viewModel.getStateStore().getStatus().observe(this, label -> previewHelper.removeItem(label));

        getBinding().includeTitle.gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position p selects lens mode 8 - p. Position 0 (label "8") gives 8, and position 7
            // (label "1") gives 1.
            adapter.setSelectedIndex(position);
            viewModel.setSingleLensMode(8 - position);
        });

        // Intentionally does nothing
        getBinding().ivBack.setOnClickListener(v -> {});

        // Both this observer and the shooting-state observer set ivCamera's enabled state, so
        // whichever fires last decides it.
        viewModel.getRenderEnabled().observe(this, enabled -> getBinding().ivCamera.setEnabled(enabled));
        viewModel.getSwitching().observe(this, switching -> {
            if (switching) {
                showProgressDialog(getString(R.string.str_load));
            } else {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Cancelling relaunches the whole app through AppUtils.relaunchApp(true); confirming does
     * nothing.
     */
    private void showConnectFailedDialog() {
        if (connectFailedDialog == null) {
            DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
            builder.setTitle(getString(R.string.try_to_connect));
            builder.setStyle(102);
            builder.setType(103);
            connectFailedDialog = WarnCheckDialog.newInstance(builder.build());
            connectFailedDialog.setListener(new DialogCallback() {
                @Override
                public void onCancel() {
                    AppUtils.relaunchApp(true);
                }

                @Override
                public void onConfirm() {
                }
            });
        }
        // The isAdded check keeps repeated connect failures from adding the same dialog fragment
        // twice.
        if (!connectFailedDialog.isAdded()) {
            connectFailedDialog.showIn(getSupportFragmentManager());
        }
    }

    /**
     * Both panels are created lazily, reused, and shown in the same layoutBottom container.
     */
    private void showParameterFragment() {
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
        // Setting a lifecycle owner lets LiveData expressions in the layout update the views.
        getBinding().setLifecycleOwner(this);

        // Labels run from 8 down to 1, so position p is lens 8 - p. The initial selection is 8
        // minus the current single-lens state; for example, state 8 selects position 0.
        String[] lensItems = {"8", "7", "6", "5", "4", "3", "2", "1"};
        adapter = new StringSelectAdapter(this, lensItems);
        getBinding().includeTitle.gridView.setAdapter(adapter);
        adapter.setSelectedIndex(8 - viewModel.getSingleLensState().get());
        // Must exist before observeViewModel registers the observers that use it.
        previewHelper = new TipList(this, getBinding().listView);
        setupBindings();
        observeViewModel();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup first adapts the density to a design height of 375 through
        // AutoSizeCompat, then returns the adapted resources.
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

    /**
     * Finishing after navigating removes the preview from the back stack.
     */
    public void onClickHomePage(View view) {
        navigateTo(MainActivity.class);
        finish();
    }

    public void onClickSelectLens(View view) {
        viewModel.onShutterClick(3);
    }

    public void onClickSetting(View view) {
        navigateTo(SettingActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the once-only flag and lets the view model release what it holds, after the base
        // teardown.
        stateChecked = false;
        viewModel.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With true, dismissPanels clicks a selected share or record button instead of hiding the
        // fragments.
        dismissPanels(true);
        viewModel.setInitialized(false);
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
        // Preview stops whenever the activity stops; EVENT_BACK_TO_FRONT restarts it.
        viewModel.stopPreview();
    }

    public void selectAllLens(View view) {
        // Index -1 clears the grid highlight, and mode -1 is passed instead of a lens number.
        adapter.setSelectedIndex(-1);
        viewModel.setSingleLensMode(-1);
    }

    @Override
    public CameraHomeViewModel createViewModel() {
        // NewInstanceFactory builds the view model through its no-argument constructor. The result
        // is also kept in the field the rest of this class uses.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(CameraHomeViewModel.class);
        return viewModel;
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
        // Every handler receives every code and ignores the ones it does not check.
        int what = event.getMessageCode();
        handleSdCardEvent(what);

        handleWifiEvent(what);

        handleMessageEvent(what, event);

        handleCaptureEvent(what, event);

        handleCameraBusy(what);

        handleCameraReset(what);
    }

    /**
     * A new dialog is built on every call. On cancel, notifyCaptureReady runs unless the latest
     * storage code is 4; confirm does nothing.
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
                    viewModel.notifyCaptureReady();
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    private void handleCameraBusy(int what) {
        if (what == EventBusHelper.MessageEvent.EVENT_SHOOTING_FAIL) {
            // The busy tip is removed 8000 ms later on the main thread, looked up by the same
            // camera_busy string that built it.
            ModeOption error = new ModeOption.ModeOptionBuilder(getString(R.string.camera_busy)).buildAsError();
            previewHelper.addItem(error);
            ThreadUtils.getMainHandler().postDelayed(() -> previewHelper.removeItem(getString(R.string.camera_busy)), 8000);
        }
    }

    private void handleWifiEvent(int what) {
        if (what == EventBusHelper.MessageEvent.EVENT_WIFI_CONNECT) {
            LogU.i(TAG, "EVENT_WIFI_CONNECT");
            checkConnection();
        } else if (what == EventBusHelper.MessageEvent.EVENT_WIFI_DISCONNECT) {
            LogU.i(TAG, "EVENT_WIFI_DISCONNECT");
            // The disconnect dialog is shown before the camera connection is dropped.
            showWifiDisconnectDialog();
            CameraManager.getInstance().disconnect();
        }
    }

    private void dismissPanels(boolean clear) {
        if (clear) {
            // At most one button is clicked, and share is checked before record.
            if (getBinding().ivShare.isSelected()) {
                getBinding().ivShare.performClick();
            } else if (getBinding().ivRecord.isSelected()) {
                getBinding().ivRecord.performClick();
            }
        } else {
            // Null checks are needed because each fragment exists only after its panel was first
            // shown.
            if (parameterFragment != null) {
                FragmentSwitcher.hideFragment(this, parameterFragment);
            }
            if (shootModeFragment != null) {
                FragmentSwitcher.hideFragment(this, shootModeFragment);
            }
        }
    }

    private void handleMessageEvent(int what, EventBusHelper.MessageEvent event) {
        if (what == EventBusHelper.MessageEvent.EVENT_DELAY_TIME) {
            String message = event.getMessage();
            if (!StringUtils.isEmpty(message)) {
                // Null or empty messages are ignored. "0" clears the hint; any other message also
                // goes to the view model and is shown in tvHint.
                if (message.equals("0")) {
                    resetTimeText();
                    viewModel.updateShootingStatus(message);
                } else {
                    viewModel.updateShootingStatus(message);
                    getBinding().tvHint.setText(message);
                }
            }
        }
    }

    private void handleSdCardEvent(int what) {
        if (what == EventBusHelper.MessageEvent.EVENT_NO_SSDCARD) {
            ToastUtils.showShort(getString(R.string.ssdcard_pulled_out));
        } else if (what == EventBusHelper.MessageEvent.EVENT_NO_SDCARD) {
            ToastUtils.showShort(getString(R.string.sdcard_pulled_out));
        } else if (what == EventBusHelper.MessageEvent.EVENT_HAS_SSDCARD) {
            ToastUtils.showShort(getString(R.string.ssdcard_inserted));
        } else if (what == EventBusHelper.MessageEvent.EVENT_HAS_SDCARD) {
            ToastUtils.showShort(getString(R.string.sdcard_inserted));
        }
        // EVENT_SSDCARD_HAS_FULL is checked apart from the toast codes. It acts only while connected and not yet
        // checked.
        if (what == EventBusHelper.MessageEvent.EVENT_SSDCARD_HAS_FULL) {
            // Runs once per stateChecked reset. If a connected camera reports it is shooting in
            // "video" mode, the capture button is clicked programmatically; later full events are
            // ignored.
            if (!stateChecked && CameraManager.getInstance().isCameraConnected()) {
                stateChecked = true;
                StateItem item = CameraManager.getInstance().getCamera().getState(null);
                if (item.isShooting() && item.getCaptureMode().equals("video")) {
                    getBinding().ivCamera.performClick();
                }
            }
        }
    }

    private void handleCameraReset(int what) {
        if (what == EventBusHelper.MessageEvent.EVENT_BACK_TO_FRONT) {
            // Rechecks the connection and restarts the preview that onStop stopped.
            viewModel.checkCameraConnection();
            viewModel.startPreview();
        }
    }

    private void handleCaptureEvent(int what, EventBusHelper.MessageEvent event) {
        if (what == EventBusHelper.MessageEvent.EVENT_CLICK_PHOTO || what == EventBusHelper.MessageEvent.EVENT_CLICK_VIDEO) {
            // Both clicks reload camera parameters, passing 5000.
            viewModel.loadCameraParameters(5000);
        }
        if (what == EventBusHelper.MessageEvent.EVENT_MODE_CHANGE) {
            // Rendering is paused with 3000 and false, then preview restarts. The event message
            // becomes the capture mode that the shooting-state observer compares with "video".
            viewModel.pauseRendering(3000, false);
            viewModel.startPreview();
            viewModel.getStateStore().getCaptureMode().setValue(event.getMessage());
        }

        if (what == EventBusHelper.MessageEvent.EVENT_PHOTO_CHANGE) {
            // The photo-change message becomes the title text.
            getBinding().tvTitle.setText(event.getMessage());
        }
    }
}
