/*
 * Drives the camera control screen: it observes the view model's navigation and connecting
 * LiveData, and turns the buttons, navigation code 101 and EventBus messages into a chain of
 * dialogs. The firmware flow runs from a download reminder to a progress dialog fed by
 * Downloader.DownloadListener callbacks, then to a completion dialog. Errors and a cancelled
 * install go through onUpgradeFinished, which deletes the upgrade files. upgradeController is
 * created in createViewModel and replaced after each finished download; cancelUpgrade stops it
 * when the screen stops or Wi-Fi drops. Several dialogs are built once and reused, so their text
 * is fixed when they are first shown.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.ParameterManager;
import app.ui.binding.CameraPanelBindingBase;

import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.sydalix.common.util.NetworkUtil;
import com.sydalix.common.util.PermissionUtil;
import com.sydalix.common.util.ThreadUtils;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.upgrade.Downloader;
import com.sydalix.obsidianpro.data.camera.upgrade.FirmwareUpgradeManager;
import com.sydalix.obsidianpro.data.camera.upgrade.UpdateManager;
import com.sydalix.obsidianpro.ui.base.BaseActivity;
import com.sydalix.obsidianpro.ui.dialog.DialogCallback;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;
import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;
import com.sydalix.obsidianpro.ui.dialog.DialogTextConfig;
import com.sydalix.obsidianpro.ui.dialog.ProgressDialog;
import com.sydalix.obsidianpro.ui.dialog.RemindDialog;
import com.sydalix.obsidianpro.ui.dialog.StyleDialog;
import com.sydalix.obsidianpro.ui.dialog.TitleConfig;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;
import com.sydalix.obsidianpro.ui.dialog.WarnDisConnectDialog;
import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 控制界面
 */
public class MainActivity extends BaseActivity<CameraPanelBindingBase, CameraStateViewModel> {
    /**
     * Created lazily by showDownloadProgressDialog and reused; the download listener null-checks
     * it before pushing percentages.
     */
    private ProgressDialog downloadProgressDialog = null;
    private WarnCheckDialog warnCheckDialog;
    private WarnDisConnectDialog warnDisConnectDialog;
    /**
     * Set only in createViewModel; most methods here dereference it without a null check, so they
     * rely on that having run.
     */
    private CameraStateViewModel viewModel = null;
    private RemindDialog remindDialog;

    /**
     * Built in createViewModel, replaced in onFinished, and read by the upgrade button and
     * cancelUpgrade.
     */
    private FirmwareUpgradeManager upgradeController;
    private StyleDialog warnDownloadDialog;

    private void cancelUpgrade() {
        // Copying the field to a local makes the null check and the call use the same instance,
        // even if onFinished replaces the field in between.
        FirmwareUpgradeManager upgradeController = this.upgradeController;
        if (upgradeController != null) {
            upgradeController.cancelUpgrade();
        }
    }

    private void startFirmwareDownload() {
        // runOnUiThread runs the dialog at once when already on the UI thread and otherwise posts
        // it.
        runOnUiThread(this::showDownloadProgressDialog);

        viewModel.startUpgrade(new Downloader.DownloadListener() {
            @Override
            public void onProgress(int percentage) {
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.setProgress(percentage);
                }
            }

            @Override
            public void onFinished() {
                UpdateManager.getInstance().saveState();
                // The upgrade sends the file just downloaded.
                upgradeController = new FirmwareUpgradeManager(MainActivity.this, UpdateManager.getInstance().getDownloadUrl());
                // The progress dialog is closed before the completion reminder opens, so the two
                // are never on screen together.
                dismissDownloadProgressDialog();
                showDownloadCompleteDialog();
            }

            @Override
            public void onError(String error) {
                // Any download error cancels the upgrade, deletes the files and closes the
                // progress dialog.
                MainActivity.this.onUpgradeFinished();
            }
        });
    }

    private void dismissDownloadProgressDialog() {
        // Posting lets the download callbacks call this from any thread. isAdded skips a dialog
        // that was never shown or is already gone, and dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws after the activity state is saved.
        ThreadUtils.postOnUiThread(() -> {
            if (downloadProgressDialog != null && downloadProgressDialog.isAdded()) {
                downloadProgressDialog.dismissAllowingStateLoss();
            }
        });
    }

    private void bindListeners() {
        // Navigation codes other than 100 and 101 fall through the switch with no action.
        viewModel.getNavigator().observe(this, navType -> {
            switch (navType) {
                case 101://下载固件到相机
                    showDownloadRemindDialog();
                    break;

                case 100://连接相机
                    viewModel.connectWifi();
                    break;
            }
        });
        viewModel.getConnecting().observe(this, connecting -> {
            if (connecting) {
                showProgressDialog(getString(R.string.camera_connecting));
            } else {
                dismissProgressDialog();
            }
        });
        getBinding().cameraConnectedLayout.startCaptureButton.setOnClickListener(v -> {
            //进入预览界面
            navigateTo(PreviewActivity.class);
            // Finishing removes this screen, so going back from the preview does not return here.
            finish();
        });
        getBinding().cameraConnectedLayout.upgradeButton.setOnClickListener(view -> {

            // Checks run in order: shooting blocks the upgrade, low battery shows a warning, and
            // only a needed firmware update opens the download dialog. With no state, both checks
            // are skipped.
            boolean shouldWarn = false;

            // Each check calls getState again. Either power value at or below 50 warns: main 50
            // with slave 80 warns, while 51 with 51 does not.
            if (ParameterManager.getInstance().getState() != null) {
                // 拍摄过程禁止升级
                if (ParameterManager.getInstance().getState().isShooting() && viewModel.isFirmwareUpdateNeeded()) {
                    // Shooting blocks the upgrade only when an update is also needed; shooting
                    // alone goes on to the battery check.
                    ToastUtils.showShort(R.string.stop_capture_then_upgrade);
                    return;
                }

                // 电量检查
                shouldWarn = ParameterManager.getInstance().getState().getMainPowerValue() <= 50
                        || ParameterManager.getInstance().getState().getSlavePowerValue() <= 50;
            }

            // 显示电量不足警告
            if (shouldWarn) {
                showWarnCheckDialog();
                // The early return means that with low battery the download dialog never opens,
                // even when an update is needed.
                return;
            }

            // If no firmware update is needed, the click does nothing more.
            if (viewModel.isFirmwareUpdateNeeded()) {
                if (upgradeController != null) {
                    // The controller shows the download dialog for whichever firmware path it was
                    // last built with.
                    upgradeController.showDownloadDialog();
                }
            }
        });
    }

    /**
     * install firmware
     */
    private void showInstallRemindDialog() {
        // Built once, so later calls reuse the same dialog and listener.
        if (remindDialog == null) {
            DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(Util.getStringById(R.string.str_new_firmware), getString(R.string.firmware_upgrade_content1));
            builder.setHeight(268);
            builder.setMarginTop(101);
            builder.setOkButtonText(Util.getStringById(R.string.str_ok));
            remindDialog = RemindDialog.newInstance(builder.build());
            remindDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // The cancel callback ends the whole upgrade and deletes the downloaded files.
                    onUpgradeFinished();
                }
            });
        }
        if (!remindDialog.isAdded()) {
            remindDialog.showIn(getSupportFragmentManager());
            // Each new show schedules its own dismissal 4000 ms later.
            ThreadUtils.getUiThreadHandler().postDelayed(remindDialog::dismissAllowingStateLoss, 4000);
        }
    }

    /**
     * firmware download complete
     */
    private void showDownloadCompleteDialog() {
        // A new dialog is built for every completion, unlike the lazily reused dialogs.
        RemindDialog dialog = RemindDialog.newInstance(new DialogLayoutConfig.DialogLayoutConfigBuilder(Util.getStringById(R.string.str_new_firmware), Util.getStringById(R.string.download_complete)).build());
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                ThreadUtils.postOnUiThread(() -> {
                    // The inner call posts again, so the reminder closes first and the progress
                    // dialog closes on a later pass of the UI loop.
                    dismissDownloadProgressDialog();
                    if (remindDialog != null) {
                        remindDialog.dismissAllowingStateLoss();
                    }
                });

            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    /**
     * download again  then install
     */
    private void showDownloadProgressDialog() {
        // Built once; its confirm button opens the install reminder.
        if (downloadProgressDialog == null) {
            DialogTextConfig.DialogTextConfigBuilder builder = new DialogTextConfig.DialogTextConfigBuilder();
            builder.setTitleText(Util.getStringById(R.string.str_new_firmware));
            builder.setMessageText(Util.getStringById(R.string.str_downloading));
            builder.setButtonText(Util.getStringById(R.string.str_upgrade_content));
            downloadProgressDialog = ProgressDialog.newInstance(builder.build());
            downloadProgressDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    showInstallRemindDialog();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        if (!downloadProgressDialog.isAdded()) {
            downloadProgressDialog.showIn(getSupportFragmentManager());
        }
    }

    /**
     * start download  firmware
     */
    private void showDownloadRemindDialog() {
        // Rebuilt on every call, so the text always shows UpdateManager's current description.
        DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(Util.getStringById(R.string.str_new_firmware), UpdateManager.getInstance().getDescribe());
        builder.setHeight(268);
        builder.setMarginTop(101);
        builder.setOkButtonText(Util.getStringById(R.string.str_download));
        RemindDialog dialog = RemindDialog.newInstance(builder.build());
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The onCancel callback, not onConfirm, is the one that starts the download.
                startFirmwareDownload();
            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    private void onUpgradeFinished() {
        // The null check lets this run safely before createViewModel has set the view model.
        if (viewModel != null) {
            viewModel.cancelUpgrade();
        }
        UpdateManager.getInstance().deleteUpgradeFiles();
        dismissDownloadProgressDialog();
    }

    public void showAppDownloadWarning() {
        // Built once, so the message keeps the version name read on the first call.
        if (warnDownloadDialog == null) {
            warnDownloadDialog = new StyleDialog(this, 103, true);
            warnDownloadDialog.setTitleText(Util.getStringById(R.string.set_warn));
            String text = String.format(Util.getStringById(R.string.str_app_download_warning), UpdateManager.getInstance().getVersionName());
            warnDownloadDialog.setContentText(text);
            warnDownloadDialog.enableScroll();
            warnDownloadDialog.alignContentLeft();
        }
        if (!warnDownloadDialog.isShowing()) {
            warnDownloadDialog.show();
        }
    }

    protected void showWarnCheckDialog() {
        // Built once with fixed style and type values and reused on later low-battery clicks.
        if (warnCheckDialog == null) {
            DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
            builder.setTitle(getString(R.string.str_50));
            builder.setStyle(102);
            builder.setType(103);
            warnCheckDialog = WarnCheckDialog.newInstance(builder.build());
        }
        if (!warnCheckDialog.isAdded()) {
            warnCheckDialog.showIn(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by onClickScanView. A result code of 0 posts true and any
        // other code posts false; postValue delivers the value later on the main thread.
        if (requestCode == 101) {
            viewModel.getCameraConnected().postValue(resultCode == 0);
        }
    }

    // 点击返回
    public void onClickDisConnectCamera(View v) {

        // The dialog is reused, so its title keeps the SSID read on the first click.
        if (warnDisConnectDialog == null) {
            TitleConfig.TitleConfigBuilder builder = new TitleConfig.TitleConfigBuilder();
            builder.setTitle(String.format(Util.getStringById(R.string.disconnect_camera),
                    NetworkUtil.getCurrentSSID(Util.getContext())));

            warnDisConnectDialog = WarnDisConnectDialog.newInstance(builder.build());
            warnDisConnectDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // The cancel callback stops the camera service.
                    viewModel.stopCameraService();
                }
            });
        }
        if (!warnDisConnectDialog.isAdded()) {
            warnDisConnectDialog.showIn(getSupportFragmentManager());
        }
    }

    public void onClickScanView(View v) {
        Intent intent = new Intent(this, ScanActivity.class);
        // The result comes back to onActivityResult under request code 101.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭消息监听
        viewModel.releaseStateMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any running upgrade is cancelled whenever the activity stops being visible, not only
        // when it is destroyed.
        cancelUpgrade();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventBusHelper.MessageEvent event) {
        final int messageCode = event.getMessageCode();
        // The two codes are checked by separate ifs; a Wi-Fi drop cancels the upgrade before its
        // dialog is shown.
        if (messageCode == EventBusHelper.MessageEvent.EVENT_WIFI_DISCONNECT) {
            cancelUpgrade();
            showWifiDisconnectDialog();
        }
        if (messageCode == EventBusHelper.MessageEvent.EVENT_CHECK_APP_UPDATE) {
            showAppDownloadWarning();
        }
    }

    @Override
    public void initData() {
        //让scanbutton生效
        getBinding().secondaryButton.setSelected(true);
        // setFlags replaces the whole paint flag set with the underline flag alone.
        getBinding().titleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Lets the binding observe LiveData with this activity's lifecycle.
        getBinding().setLifecycleOwner(this);

        // bindListeners uses viewModel, so createViewModel must run before initData.
        bindListeners();

        PermissionUtil.requestLocationPermissions(this);
    }

    @Override
    public CameraStateViewModel createViewModel() {
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // activity's store keeps it across configuration changes.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(CameraStateViewModel.class);
        // The firmware path as it stands now; a finished download sets it again.
        upgradeController = new FirmwareUpgradeManager(this, UpdateManager.getInstance().getDownloadUrl());
        return viewModel;
    }

    @Override
    public int getVariableId() {
        return 28;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
