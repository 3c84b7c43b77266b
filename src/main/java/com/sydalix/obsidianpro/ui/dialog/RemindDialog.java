package com.sydalix.obsidianpro.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.fragment.app.i;

import app.ui.binding.DialogBindingBase;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class RemindDialog extends BaseDialog<DialogBindingBase> {

    private DialogCallback listener = null;

    private DialogLayoutConfig config = null;

    public RemindDialog(DialogLayoutConfig config) {
        this.config = config;
    }

    public static RemindDialog newInstance(DialogLayoutConfig config) {
        RemindDialog dialog = new RemindDialog(config);
        Bundle args = new Bundle();
        // Style code 101 is passed through the arguments bundle.
        args.putInt("dialog_style", 101);
        dialog.m(args);
        return dialog;
    }

    private void captureBlurBackground() {
        getBinding().negativeButton.setOnClickListener(
                view -> {
                    // Both buttons call o0 first and notify the listener afterwards, if one is
                    // set.
                    o0();
                    if (listener!= null) {
                        listener.onCancel();
                    }
                }
        );
        getBinding().positiveButton.setOnClickListener(
                view -> {
                    o0();
                    if (listener!= null) {
                        listener.onConfirm();
                    }
                }
        );
    }

    @Override
    public void S() {
        super.S();
        // Every S() call also runs o0 after the base handling.
        o0();
    }

    @Override
    public void V() {
        super.V();
    }

    @Override
    public void initViews() {
        getBinding().a(2, config);
        getBinding().b();
        // Lets a title longer than its view scroll inside it.
        getBinding().titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
        getBinding().titleText.setGravity(config.getButtonCount());
        captureBlurBackground();
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    public void showIn(i manager) {
        a(manager, "RemindDialog");
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind;
    }
}
