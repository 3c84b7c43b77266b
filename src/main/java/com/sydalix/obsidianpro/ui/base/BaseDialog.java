package com.sydalix.obsidianpro.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.sydalix.obsidianpro.R;

/**
 * Base of the data-bound dialogs. The argument "dialog_style" picks the behaviour: 100 may be
 * cancelled by Back or an outside tap, 101 (reminders and progress) only through its buttons.
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends DialogFragment {

    private B binding;

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        Bundle args = getArguments();
        setCancelable(args == null || args.getInt("dialog_style", 100) != 101);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's window lays its content out at match_parent: the frame around the layout
        // keeps the layout's own width, which a layout inflated without a parent loses.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), frame, true);
        // no wider than the screen: a screen that adapts its density can make the layout wider
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        params.width = Math.min(params.width, getResources().getDisplayMetrics().widthPixels);
        initViews();
        return frame;
    }

    public B getBinding() {
        return binding;
    }
}
