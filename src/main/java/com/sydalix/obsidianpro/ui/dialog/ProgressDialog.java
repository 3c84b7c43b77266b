/*
 * Shows a progress view with a cancel button from the dialog_progress layout. initViews binds the
 * public ObservableInt to the layout, so setProgress only has to set it and log the value for the
 * view to follow. The text config arrives through the constructor and the style value 101 through
 * the arguments. A DialogCallback must be set with setListener before a click for it to be told.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.os.Bundle;

import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.ProgressDialogBinding;

import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class ProgressDialog extends BaseDialog<ProgressDialogBinding> {

    /**
     * Starts at 0. The binding holds this same instance, so assigning a new ObservableInt to the
     * field would cut its link to the view.
     */
    public ObservableInt progress = new ObservableInt(0);

    private DialogTextConfig config = null;

    private DialogCallback listener = null;

    public ProgressDialog(DialogTextConfig config) {
        this.config = config;
    }

    public static ProgressDialog newInstance(DialogTextConfig config) {
        ProgressDialog dialog = new ProgressDialog(config);
        Bundle args = new Bundle();
        args.putInt("dialog_style", 101);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindListeners() {
        getBinding().cancelButton.setOnClickListener(
                view -> {
                    if (listener != null) {
                        // The cancel button calls onConfirm and does not call dismiss itself; with no
                        // listener set, the click does nothing.
                        listener.onConfirm();
                    }
                }
        );
    }

    public void setProgress(int value) {
        progress.set(value);
        LogU.i("ProgressDialog", "iProgress="+value);
    }

    @Override
    public void initViews() {
        getBinding().setVariable(24, progress);
        getBinding().setVariable(2, config);
        getBinding().executePendingBindings();
        bindListeners();
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void showIn(FragmentManager manager) {
        show(manager, "ProgressDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }
}
