/*
 * Listener for the upgrade-success dialog. Its onCancel posts to the UI thread, closes the install
 * progress dialog and disconnects the camera if connected. It then finishes MainActivity and
 * PreviewActivity and starts a new MainActivity from the application context, while onConfirm does
 * nothing.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import android.content.Intent;

import app.camera.connect.CameraManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.ThreadUtils;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.PreviewActivity;
import com.sydalix.obsidianpro.ui.dialog.DialogCallback;

class RestartAppCallback implements DialogCallback {
    final FirmwareUpgradeManager manager;

    RestartAppCallback(FirmwareUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        ThreadUtils.postOnUiThread(() -> {
            manager.dismissUpgradeProgressDialog();
            if (CameraManager.getInstance().isCameraConnected()) {
                CameraManager.getInstance().disconnect();
            }
            // Both activities are finished before the start, so the user lands on a fresh
            // MainActivity rather than an old one.
            ActivityUtils.finishActivity(MainActivity.class);
            ActivityUtils.finishActivity(PreviewActivity.class);
            ActivityUtils.startActivity(new Intent(Utils.getApp(), MainActivity.class));
        });
    }
}
