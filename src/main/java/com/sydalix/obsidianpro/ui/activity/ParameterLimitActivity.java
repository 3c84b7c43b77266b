/*
 * Shows the selectable values for one limit setting, chosen by the "iso_key" intent extra.
 * initData sets the title for that key, has the view model load its parameters, and takes the view
 * model's adapter for the list. A tap maps the key to a camera option name and sends the tapped
 * row's value through setOptionValue. createViewModel must run before initData, which uses
 * viewModel.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.BaseSettingListBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.ParameterLimitAdapter;
import com.sydalix.obsidianpro.ui.bean.ParameterLimitBean;
import com.sydalix.obsidianpro.ui.base.BaseActivity;
import com.sydalix.obsidianpro.viewmodel.home.CameraParameterViewModel;

/**
 * 参数设置 限制值设置
 */
public class ParameterLimitActivity extends BaseActivity<BaseSettingListBinding, CameraParameterViewModel> {

    private String optionKey;
    /**
     * Cached so the key is always read from the intent that started the activity.
     */
    private Intent intent;
    private ParameterLimitAdapter adapter;
    private CameraParameterViewModel viewModel;

    @Override
    public void initData() {
        if (intent == null) {
            intent = getIntent();
        }
        // A missing extra leaves optionKey null, and switching on a null String throws
        // NullPointerException in updateTitleForKey.
        optionKey = intent.getStringExtra("iso_key");
        updateTitleForKey(optionKey);
        // Loading comes before getAdapter, so the adapter is taken after the data for this key has
        // been requested.
        viewModel.loadParameters(optionKey);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getBinding().list.setLayoutManager(layoutManager);
        adapter = viewModel.getAdapter();
        getBinding().list.setAdapter(adapter);
        initBinding();
    }

    private void updateTitleForKey(String key) {
        switch (key) {
            case "iso_min_limit":
                getBinding().header.titleText.setText(getString(R.string.set_iso_min_params));
                break;
            case "iso_max_limit":
                getBinding().header.titleText.setText(getString(R.string.set_iso_max_params));
                break;
            case "shutter_max_limit":
                getBinding().header.titleText.setText(getString(R.string.set_shutter_max_params));
                break;

            // An unknown key leaves the title as the layout set it.
            default:
                break;
        }
    }

    private void initBinding() {
        adapter.setLimitListener(position -> {
            // The position indexes the adapter's current data list.
            ParameterLimitBean bean = adapter.getData().get(position);
            String limitKey = optionKey;
            switch (limitKey) {
                case "iso_min_limit":
                    limitKey = "_isoLowestLimit";
                    break;
                case "iso_max_limit":
                    limitKey = "_isoHighestLimit";
                    break;
                case "shutter_max_limit":
                    limitKey = "_shutterSpeedMaxLimit";
                    break;
                // An unknown key falls back to the lowest ISO limit; for example
                // "shutter_max_limit" sends "_shutterSpeedMaxLimit", but any other key sends
                // "_isoLowestLimit".
                default:
                    limitKey = "_isoLowestLimit";
                    break;
            }
            // Sends the row's value, not its currentValue.
            viewModel.setOptionValue(limitKey, bean.getValue());
        });
    }

    public void onClickSettingBack(View v) {
        finish();
    }

    @Override
    public CameraParameterViewModel createViewModel() {
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(CameraParameterViewModel.class);
        return viewModel;
    }

    @Override
    public int getVariableId() {
        return 22;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parameter_limit;
    }

}
