package com.sydalix.obsidianpro.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.i;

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

    public static WarnCheckDialog newInstance(DialogConfig config) {
        WarnCheckDialog dialog = new WarnCheckDialog(config);
        Bundle args = new Bundle();
        // Style code 100 is passed through the arguments bundle.
        args.putInt("dialog_style", 100);
        dialog.m(args);
        return dialog;
    }

    private void captureBlurBackground() {
        getBinding().confirmButton.setOnClickListener(
                view -> {
                    // o0 runs before the listener is told, for every button here.
                    o0();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
        );
        getBinding().retryButton.setOnClickListener(
                view -> {
                    // Retry and cancel both report onCancel, so the listener cannot tell them
                    // apart.
                    o0();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
        );
        // if cancel, dismiss
        getBinding().cancelButton.setOnClickListener(
                view -> {
                    o0();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
        );
    }

    @Override
    public void o0() {
        super.o0();
    }


    @Override
    public void initViews() {
        getBinding().a(2, config);
        getBinding().b();
        captureBlurBackground();
    }

    public void showIn(i manager) {
        a(manager, TAG);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check;
    }
}
