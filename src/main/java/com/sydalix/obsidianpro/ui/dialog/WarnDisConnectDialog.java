/*
 * Asks about a disconnect through the dialog_disconnect layout, showing a title taken from a
 * TitleConfig. Instances come only from newInstance, because the constructor is private, and the
 * config is final, so it cannot be replaced after creation. initViews binds the config and wires
 * the ok and cancel buttons, which report to the listener given through setListener and then
 * dismiss.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.DisconnectDialogBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class WarnDisConnectDialog extends BaseDialog<DisconnectDialogBinding> {

    private DialogCallback listener = null;

    private final TitleConfig config;

    private WarnDisConnectDialog(TitleConfig config) {
        this.config = config;
    }

    public static WarnDisConnectDialog newInstance(TitleConfig config) {
        WarnDisConnectDialog dialog = new WarnDisConnectDialog(config);
        Bundle args = new Bundle();
        args.putInt("dialog_style", 100);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindListeners() {
        getBinding().okButton.setOnClickListener(
                view -> {
                    // Unlike the other dialogs, the listener runs before dismiss on both buttons.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismissAllowingStateLoss();
                }
        );
        getBinding().cancelButton.setOnClickListener(
                view -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismissAllowingStateLoss();
                }
        );
    }

    @Override
    public void initViews() {
        // The config goes into binding variable 18, whereas the other dialogs here bind theirs to
        // 2.
        getBinding().setVariable(18, config);
        getBinding().executePendingBindings();
        bindListeners();
    }

    public void showIn(FragmentManager manager) {
        // Shown under the tag ImuCheckDialog, which is the tag callers must use to find it in the
        // manager.
        show(manager, "ImuCheckDialog");
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_disconnect;
    }
}
