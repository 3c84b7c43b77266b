/*
 * Shows a message with a negative and a positive button from the dialog_remind layout, driven by a
 * DialogLayoutConfig passed at creation. initViews binds the config, makes the message scrollable
 * and wires the buttons. Each button closes the dialog and then reports onCancel or onConfirm to
 * the listener given through setListener. The dialog is also dismissed whenever it is destroyed.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.DialogBindingBase;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class RemindDialog extends BaseDialog<DialogBindingBase> {

    private DialogCallback listener = null;

    private DialogLayoutConfig config = null;

    /**
     * The config is kept only in this field. initViews calls getButtonCount on it, so it must not
     * be null by the time the view is built.
     */
    public RemindDialog(DialogLayoutConfig config) {
        this.config = config;
    }

    public static RemindDialog newInstance(DialogLayoutConfig config) {
        RemindDialog dialog = new RemindDialog(config);
        Bundle args = new Bundle();
        args.putInt("dialog_style", 101);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindListeners() {
        getBinding().negativeButton.setOnClickListener(
                view -> {
                    // Both buttons call dismiss first and notify the listener afterwards, if one is
                    // set.
                    dismissAllowingStateLoss();
                    // If setListener was never called, the click only closes the dialog.
                    if (listener!= null) {
                        listener.onCancel();
                    }
                }
        );
        getBinding().positiveButton.setOnClickListener(
                view -> {
                    dismissAllowingStateLoss();
                    if (listener!= null) {
                        listener.onConfirm();
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every onDestroy() call also runs dismiss after the base handling.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initViews() {
        getBinding().setVariable(2, config);
        getBinding().executePendingBindings();
        // Lets a message longer than its view scroll inside it.
        getBinding().messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        getBinding().messageText.setGravity(config.getButtonCount());
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void showIn(FragmentManager manager) {
        // Uses the fixed tag RemindDialog, so every instance shown on a manager is registered
        // under the same tag.
        show(manager, "RemindDialog");
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind;
    }
}
