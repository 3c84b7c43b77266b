package com.sydalix.obsidianpro.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-bound fragments, in the same order as BaseActivity: the view is bound, the view
 * model created and set as variable getVariableId(), then initViews() runs. Fragments with a
 * Subscribe method are registered with EventBus from onCreate to onDestroy.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM> extends Fragment {

    private B binding;

    protected abstract void initViews();

    public abstract VM createViewModel();

    public abstract int getVariableId();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.subscribes(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getVariableId(), createViewModel());
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public B getBinding() {
        return binding;
    }
}
