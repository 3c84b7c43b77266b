/*
 * Drives a camera firmware upgrade through a chain of dialogs. startFirmwareUpdate checks the
 * firmware file and shows a transfer dialog, then upgradeFirmware passes the file to the camera.
 * The IUpgradeCallBack events move the UI from transfer progress to install progress, and finally
 * to a success, failure or retry dialog. The isFirmwareUpgrading flag blocks a second transfer and
 * gates cancellation. During installation a fixed-rate UpgradeProgressTask polls the camera's
 * "_UpdateProgress" option into the progress dialog, and it is cancelled when success or failure
 * arrives. Dialogs are built lazily, reused, and shown or dismissed through the UI thread.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import app.camera.connect.CameraManager;

import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.base.IUpgradeCallBack;
import com.sydalix.camera.bean.ItemParameterBean;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.dialog.DialogCallback;
import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;
import com.sydalix.obsidianpro.ui.dialog.DialogTextConfig;
import com.sydalix.obsidianpro.ui.dialog.ProgressDialog;
import com.sydalix.obsidianpro.ui.dialog.RemindDialog;
import com.sydalix.obsidianpro.ui.dialog.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirmwareUpgradeManager {
    private static final String logTag = "com.sydalix.obsidianpro.data.camera.upgrade.u";

    /**
     * Shows the transfer percentage fed by updateProgress; its confirm opens newFirmwareDialog,
     * and it is reused across attempts.
     */
    private UploadProgressDialog transferDialog;
    private ProgressDialog upgradeProgressDialog = null;
    private RemindDialog successDialog = null;
    private RemindDialog transferFailedDialog = null;
    private RemindDialog upgradeFailedDialog = null;
    private MainActivity activity = null;
    /**
     * Set true once upgradeFirmware has a camera, and cleared on transfer failure, install
     * success, install failure or cancel. While it is true, startFirmwareUpdate only shows a
     * toast.
     */
    private boolean isFirmwareUpgrading;
    /**
     * Non-null from the first showUpgradeProgressDialog until cancelProgressTask, so the same
     * instance is the one scheduled and later cancelled.
     */
    private UpgradeProgressTask progressTask;
    private RemindDialog newFirmwareDialog;
    /**
     * Package-visible so DownloadCancelCallback can dismiss it.
     */
    RemindDialog downloadDialog = null;

    /**
     * firmwarePath must not be null by the time startFirmwareUpdate runs, because contains is
     * called on it there without a check.
     */
    public FirmwareUpgradeManager(MainActivity activity, String firmwarePath) {
        isFirmwareUpgrading = false;
        this.activity = activity;
        mFirmwarePath = firmwarePath;
    }

    private String mFirmwarePath = null; // 固件升级路径

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be created on a thread that has one.
     */
    private android.os.Handler mHandler = new android.os.Handler();

    /**
     * Refreshed by each upgradeFirmware call; cancelFirmwareUpgrade only stops the camera stored
     * here.
     */
    private ICamera camera = null;

    /**
     * Does nothing unless upgradeFirmware obtained a camera and an upgrade is still flagged; the
     * flag is cleared right away, without waiting for the stop callback, which only logs.
     */
    private void cancelFirmwareUpgrade() {
        LogU.i("tag1414", "取消固件上传2 isFirmwareUpgrading=" + isFirmwareUpgrading);
        if (camera == null || !isFirmwareUpgrading) {
            return;
        }
        LogU.i("tag1414", "取消固件上传3");
        LogU.i(logTag, "取消11");
        camera.stopUpgradeFirmware((code, progress, result) -> LogU.i(logTag, "code=" + code + " ,result=" + result));
        isFirmwareUpgrading = false;

    }

    /**
     * Stops the fixed-rate poll and drops the reference, so the next showUpgradeProgressDialog
     * schedules a fresh task.
     */
    private void cancelProgressTask() {
        if (progressTask != null) {
            ThreadUtils.cancel(progressTask);
            progressTask = null;
        }
    }

    /**
     * Fragment-based dialogs are dismissed only while added, which avoids dismissing one that was
     * never shown.
     */
    private void dismissNewFirmwareDialog() {
        com.sydalix.common.util.ThreadUtils.runOnUiThread(() -> {
            if (newFirmwareDialog != null) {
                if (newFirmwareDialog.isAdded()) {
                    newFirmwareDialog.dismiss();
                }
            }
        });
    }

    /**
     * The transfer dialog is checked with isShowing rather than isAdded, unlike the fragment
     * dialogs.
     */
    private void dismissTransferDialog() {
        com.sydalix.common.util.ThreadUtils.runOnUiThread(() -> {
            if (transferDialog != null) {
                if (transferDialog.isShowing()) {
                    transferDialog.dismiss();
                }
            }
        });
    }

    final void dismissUpgradeProgressDialog() {
        com.sydalix.common.util.ThreadUtils.runOnUiThread(() -> {
            if (upgradeProgressDialog != null) {
                if (upgradeProgressDialog.isAdded()) {
                    upgradeProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Built once and shown when the user confirms the transfer dialog. Its cancel closes the
     * transfer dialog and stops the camera upgrade.
     */
    private void showNewFirmwareDialog() {
        if (newFirmwareDialog == null) {
            DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(
                    Util.getStringById(R.string.str_new_firmware),
                    Utils.getApp().getString(R.string.firmware_upgrade_content1));
            builder.setHeight(268);
            builder.setMarginTop(101);
            builder.setOkButtonText(Util.getStringById(R.string.str_ok));
            newFirmwareDialog = RemindDialog.newInstance(builder.build());

            newFirmwareDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    com.sydalix.common.util.ThreadUtils.postOnUiThread(() -> {
                        if (transferDialog != null) {
                            transferDialog.dismiss();
                        }
                    });
                    cancelFirmwareUpgrade();
                }
            });

        }
        // The isAdded check keeps the same fragment from being added twice; each real show
        // schedules its own auto-dismiss 4000 ms later.
        if (!newFirmwareDialog.isAdded()) {
            newFirmwareDialog.showIn(activity.getSupportFragmentManager());
            com.sydalix.common.util.ThreadUtils.getUiThreadHandler().postDelayed(newFirmwareDialog::dismiss, 4000);
        }

    }

    /**
     * Entry point for a transfer. It closes a leftover failure dialog, validates the path, refuses
     * while an upgrade is flagged, then shows the dialog and starts only if the dialog is not
     * already showing.
     */
    final void startFirmwareUpdate() {
        if (transferFailedDialog != null) {
            transferFailedDialog.dismiss();
        }
        LogU.i(logTag, "mFirmwarePath=" + mFirmwarePath);
        // The path must contain "update.narwal", the name NarwalUpgradeConfig sets as extraPath,
        // and the file must exist. For example, an existing ".../firmware/update.narwal" proceeds;
        // anything else gets the toast.
        if (mFirmwarePath.contains("update.narwal") && FileUtils.isFileExists(mFirmwarePath)) {
            if (isFirmwareUpgrading) {
                ToastUtils.showShort(Utils.getApp().getString(R.string.str_transferring_firmware));
                return;
            }
            if (transferDialog == null) {
                transferDialog = new UploadProgressDialog(activity);
                transferDialog.setProgress(0);
                transferDialog.setListener(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showNewFirmwareDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            LogU.i("tag77", "updateFirmware");
            // A dialog that is already showing means a transfer is under way, so upgradeFirmware
            // is not called a second time.
            if (!transferDialog.isShowing()) {
                // Reset because the dialog keeps the last percentage from a previous attempt.
                transferDialog.setProgress(0);
                transferDialog.show();
                upgradeFirmware();
            }
        } else {
            ToastUtils.showShort(Utils.getApp().getString(R.string.not_firwmre));
        }
    }

    private void dismissTransferDialogOnUiThread() {
        com.sydalix.common.util.ThreadUtils.runOnUiThread(this::dismissTransferDialog);
    }

    /**
     * Uses one fixed failure message, so the failReason given to upgradeFailed is only logged and
     * never displayed.
     */
    public void showUpgradeFailedDialog() {
        // the camera no longer installs, so its progress is no longer polled
        cancelProgressTask();
        com.sydalix.common.util.ThreadUtils.postOnUiThread(() -> {
            dismissUpgradeProgressDialog();
            if (upgradeFailedDialog == null) {
                upgradeFailedDialog = RemindDialog.newInstance(new DialogLayoutConfig.DialogLayoutConfigBuilder
                        (Util.getStringById(R.string.upgrade_failed),
                                Util.getStringById(R.string.upgrade_failed_warning)).build(
                        ));
            }
            if (!upgradeFailedDialog.isAdded()) {
                upgradeFailedDialog.showIn(activity.getSupportFragmentManager());
            }
        });
    }

    /**
     * Built once, so the text from UpdateManager.getDescribe is read only on the first call. The
     * listener starts startFirmwareUpdate from onCancel, while onConfirm does nothing.
     */
    public void showDownloadDialog() {
        if (downloadDialog == null) {
            DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(
                    Util.getStringById(R.string.str_new_firmware),
                    UpdateManager.getInstance().getDescribe());
            builder.setMarginTop(101);
            builder.setOkButtonText(Util.getStringById(R.string.str_download));
            builder.setHeight(300);
            downloadDialog = RemindDialog.newInstance(builder.build());

            downloadDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    startFirmwareUpdate();
                }
            });

        }
        if (!downloadDialog.isAdded()) {
            downloadDialog.showIn(activity.getSupportFragmentManager());
        }
    }

    /**
     * Stops polling and closes the progress and new-firmware dialogs before posting the success
     * dialog. That dialog's RestartAppCallback restarts the activities.
     */
    public void showUpgradeSuccessDialog() {
        cancelProgressTask();
        dismissUpgradeProgressDialog();
        dismissNewFirmwareDialog();
        com.sydalix.common.util.ThreadUtils.postOnUiThread(() -> {
            if (successDialog == null) {
                DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(
                        Util.getStringById(R.string.str_new_firmware), Util.getStringById(R.string.upgrade_success_full));
                builder.setOkButtonText(Util.getStringById(R.string.str_ok1));
                builder.setMarginTop(100);
                builder.setWidth(268);
                successDialog = RemindDialog.newInstance(builder.build());
                // Inside the lambda, this still refers to the manager, which RestartAppCallback
                // needs in order to close the progress dialog.
                successDialog.setListener(new RestartAppCallback(this));
            }
            if (!successDialog.isAdded()) {
                successDialog.showIn(activity.getSupportFragmentManager());
            }
        });
    }

    /**
     * Runs on each upgrading event. Polling is scheduled only when the dialog is newly added, so
     * repeated events while it shows do not schedule the task again.
     */
    public void showUpgradeProgressDialog() {
        com.sydalix.common.util.ThreadUtils.postOnUiThread(() -> {
            if (upgradeProgressDialog == null) {
                DialogTextConfig.DialogTextConfigBuilder builder = new DialogTextConfig.DialogTextConfigBuilder();
                builder.setTitleText(Util.getStringById(R.string.str_new_firmware));
                builder.setMessageText(Util.getStringById(R.string.str_updating));
                builder.setButtonText(Util.getStringById(R.string.str_upgrade_content));
                upgradeProgressDialog = ProgressDialog.newInstance(builder.build());
                upgradeProgressDialog.setListener(new DownloadCancelCallback(this));
            }
            if (progressTask == null) {
                progressTask = new UpgradeProgressTask();
            }
            if (!upgradeProgressDialog.isAdded()) {
                upgradeProgressDialog.showIn(activity.getSupportFragmentManager());
                // Polls every 1000 ms on a single-thread executor until cancelProgressTask cancels
                // it.
                ThreadUtils.executeBySingleAtFixRate(progressTask, 1000, TimeUnit.MILLISECONDS);
            }

        });
    }

    /**
     * Fetches the current camera on every call. If there is none it returns with the flag still
     * false, and the transfer dialog opened by startFirmwareUpdate stays up.
     */
    public void upgradeFirmware() {
        camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        isFirmwareUpgrading = true;
        LogU.i("tag77", "updateFirmware start");
        // transferComplete closes the transfer dialog, and transferFailure shows the retry dialog.
        // upgradeProgress updates the transfer percentage, upgrading opens the install dialog, and
        // upgradSuccessed and upgradeFailed show the final dialogs.
        camera.upgradFirmware(mFirmwarePath, new IUpgradeCallBack() {
            @Override
            public void transferComplete() {
                LogU.i(logTag, "updateFirmware transferComplete");
                dismissTransferDialogOnUiThread();
            }

            @Override
            public void transferFailure(String failReason) {
                String reason;
                // Three known codes map to localized strings, and null or any other code falls
                // back to the literal "unknown mistake". For example, "low_battery" shows the
                // R.string.low_power text.
                if (failReason == null) {
                    reason = "unknown mistake";
                } else {
                    switch (failReason) {
                        case "low_battery":
                            reason = Util.getStringById(R.string.low_power);
                            break;

                        case "recording_error":
                            reason = Util.getStringById(R.string.camera_shooting);
                            break;
                        case "no_sdcard_error":
                            reason = Util.getStringById(R.string.notice_no_SD);
                            break;
                        default:
                            reason = "unknown mistake";
                            break;
                    }
                }
                // Cleared before the retry dialog appears, so starting again from it is not
                // refused by the in-progress toast.
                isFirmwareUpgrading = false;
                showTransferFailedDialog(reason);
                LogU.i(logTag, "updateFirmware transferFailure:" + failReason);
            }

            @Override
            public void upgradSuccessed() {
                LogU.i(logTag, "updateFirmware upgradSuccessed:");
                showUpgradeSuccessDialog();
                isFirmwareUpgrading = false;
            }

            @Override
            public void upgradeFailed(String failReason) {
                LogU.i(logTag, "updateFirmware upgradeFailed");
                showUpgradeFailedDialog();
                isFirmwareUpgrading = false;
            }

            // Feeds the transfer dialog only; the install dialog gets its value from the polling
            // task.
            @Override
            public void upgradeProgress(int progress) {
                updateProgress(progress);
            }

            @Override
            public void upgrading() {
                showUpgradeProgressDialog();
            }

        });
    }

    /**
     * Stops polling first, then the camera upgrade, then closes the transfer dialog. Any exception
     * is logged and swallowed, and the install progress dialog is left as it is.
     */
    public void cancelUpgrade() {
        try {
            cancelProgressTask();
            LogU.i(logTag, "取消固件上传");
            cancelFirmwareUpgrade();
            dismissTransferDialog();
        } catch (Exception e) {
            LogU.i(logTag, "取消固件上传 Exception=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * If the transfer dialog was never built, the value is dropped.
     */
    public void updateProgress(final int progress) {
        com.sydalix.common.util.ThreadUtils.runOnUiThread(() -> {
            if (null != transferDialog) {
                transferDialog.setProgress(progress);
            }
        });
    }

    /**
     * Runs on the UI thread after the transfer dialog is closed. The dialog is built anew with each
     * failure's reason, unless one is still showing.
     */
    public void showTransferFailedDialog(final String reason) {
        com.sydalix.common.util.ThreadUtils.postOnUiThread(() -> {
            dismissTransferDialog();

            if (transferFailedDialog == null || !transferFailedDialog.isAdded()) {
                DialogLayoutConfig.DialogLayoutConfigBuilder builder = new DialogLayoutConfig.DialogLayoutConfigBuilder(
                        Util.getStringById(R.string.Transfer_failed),
                        reason);
                builder.setOkButtonText(Util.getStringById(R.string.try_again));
                builder.setMarginTop(101);
                builder.setWidth(268);
                transferFailedDialog = RemindDialog.newInstance(builder.build());

                transferFailedDialog.setListener(new UpdateDialogListener(this));
            }
            if (!transferFailedDialog.isAdded()) {
                transferFailedDialog.showIn(activity.getSupportFragmentManager());
            }
        });
    }

    // Polls the camera for the installation progress and forwards it to the progress dialog
    private final class UpgradeProgressTask extends ThreadUtils.Task<Integer> {

        /**
         * Only sends the option request and always returns -1, which onSuccess ignores; the
         * progress arrives later in the callback. When the camera is disconnected the request is
         * skipped and retried a second later.
         */
        @Override
        public Integer doInBackground() {
            try {
                if (CameraManager.getInstance().isCameraConnected()) {
                    CameraManager.getInstance().getCamera().getOptionValue((code, progress, result) -> {
                        LogU.i(logTag, "updateFirmware upgrading=" + code + " ,progress1=" + progress + " ,result=" + result);
                        // Accepts only a non-negative code with an ArrayList result. Each entry
                        // keyed "_UpdateProgress" is parsed as an int, so a value of "42" sets the
                        // dialog to 42.
                        if (code >= 0 && result != null && result instanceof ArrayList) {
                            List<ItemParameterBean> parameters = (List<ItemParameterBean>) result;
                            for (ItemParameterBean bean : parameters) {
                                if (bean.getOptionKey().equals("_UpdateProgress")) {
                                    if (upgradeProgressDialog != null) {
                                        upgradeProgressDialog.setProgress(Integer.parseInt(bean.getValue()));
                                    }
                                }
                            }
                        }
                    }, "_UpdateProgress");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public void onSuccess(Integer integer) {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }
    }
}
