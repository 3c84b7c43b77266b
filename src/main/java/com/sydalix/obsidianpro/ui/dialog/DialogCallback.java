/*
 * Two-method callback that the dialogs here call when their buttons are pressed.
 */
package com.sydalix.obsidianpro.ui.dialog;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
