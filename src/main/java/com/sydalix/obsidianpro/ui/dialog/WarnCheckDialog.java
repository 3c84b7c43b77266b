/*
 * Shows a check warning from the dialog_check layout, bound to a DialogConfig passed at creation,
 * with confirm, retry and cancel buttons. initViews binds and flushes the config first and then
 * wires the buttons. Each button closes the dialog and then reports to the DialogCallback given
 * through setListener, so that listener must be set before the first click.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.ButtonBarBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class WarnCheckDialog extends BaseDialog<ButtonBarBinding> {
    private static final String TAG = WarnCheckDialog.class.getName();

    private DialogConfig config = null;

    private DialogCallback listener = null;

    public WarnCheckDialog(DialogConfig config) {
        this.config = config;
    }

    /**
     * Only the style value 100 goes into the arguments bundle; the config stays in the instance
     * field.
     */
    public static WarnCheckDialog newInstance(DialogConfig config) {
        WarnCheckDialog dialog = new WarnCheckDialog(config);
        Bundle args = new Bundle();
        args.putInt("dialog_style", 100);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindListeners() {
        getBinding().confirmButton.setOnClickListener(
                view -> {
                    // dismiss runs before the listener is told, for every button here.
                    dismissAllowingStateLoss();
                    // With no listener set, a click only closes the dialog.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
        );
        getBinding().retryButton.setOnClickListener(
                view -> {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
        );
        // if cancel, dismiss
        getBinding().cancelButton.setOnClickListener(
                view -> {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
        );
    }

    @Override
    public void dismissAllowingStateLoss() {
        // This only forwards to the base class, and the button handlers all go through it.
        super.dismissAllowingStateLoss();
    }


    @Override
    public void initViews() {
        getBinding().setVariable(2, config);
        getBinding().executePendingBindings();
        bindListeners();
    }

    public void showIn(FragmentManager manager) {
        // Tags the fragment with the full class name held in TAG.
        show(manager, TAG);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check;
    }
}
