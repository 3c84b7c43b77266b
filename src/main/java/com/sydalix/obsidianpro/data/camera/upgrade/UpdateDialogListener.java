/*
 * Dialog callback tied to the FirmwareUpgradeManager given at construction. Cancel starts the
 * firmware update, and confirm does nothing.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import com.sydalix.obsidianpro.ui.dialog.DialogCallback;

/**
 * Default Update Dialog Click Listener
 */
class UpdateDialogListener implements DialogCallback {

    final FirmwareUpgradeManager owner;

    UpdateDialogListener(FirmwareUpgradeManager owner) {
        this.owner = owner;
    }

    @Override public void onConfirm() {

    }

    @Override
    public void onCancel() {
        owner.startFirmwareUpdate();
    }
}
