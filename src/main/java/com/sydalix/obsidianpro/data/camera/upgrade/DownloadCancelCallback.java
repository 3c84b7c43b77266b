/*
 * Dialog listener whose onConfirm dismisses the manager's package-visible downloadDialog if one
 * has been built, and whose onCancel does nothing.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import com.sydalix.obsidianpro.ui.dialog.DialogCallback;

class DownloadCancelCallback implements DialogCallback {
    final FirmwareUpgradeManager manager;

    DownloadCancelCallback(FirmwareUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        if (manager.downloadDialog != null) {
            manager.downloadDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
    }
}
