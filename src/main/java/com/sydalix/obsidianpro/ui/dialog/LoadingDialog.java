/*
 * Shows a loading view from the dialog_loading layout, bound to a ChoiceItem passed at creation.
 * newInstance stores 100 under the dialog_style argument. initViews hands the item to the binding
 * and flushes it at once. showWithDelay shows the dialog under the class-name tag and, if asked,
 * closes it again later.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.WarningDialogBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseDialog;

public class LoadingDialog extends BaseDialog<WarningDialogBinding> {
    private static final String TAG = LoadingDialog.class.getName();

    private ChoiceItem config = null;

    public LoadingDialog(ChoiceItem config) {
        this.config = config;
    }

    public static LoadingDialog newInstance(ChoiceItem config) {
        LoadingDialog dialog = new LoadingDialog(config);
        Bundle args = new Bundle();
        args.putInt("dialog_style", 100);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initViews() {
        getBinding().setVariable(2, config);
        // This applies the bound item immediately rather than on the next frame, so the first draw
        // already shows it.
        getBinding().executePendingBindings();
    }

    public void showWithDelay(FragmentManager manager, boolean countDown) {
        show(manager, TAG);
        if (countDown) {
            // Only when countDown is set: dismiss runs after 3 * 1000 = 3000 ms on the main handler,
            // whatever else has happened to the dialog.
            ThreadUtils.getMainHandler().postDelayed(this::dismissAllowingStateLoss, 3 * 1000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }
}
