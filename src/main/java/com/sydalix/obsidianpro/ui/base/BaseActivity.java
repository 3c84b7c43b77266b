package com.sydalix.obsidianpro.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.dialog.ChoiceItem;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;
import com.sydalix.obsidianpro.ui.dialog.LoadingDialog;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the data-bound screens. onCreate binds getLayoutId(), creates the view model, sets it as
 * variable getVariableId() and then runs initData(), so initData can use both. Screens with a
 * {@link Subscribe} method receive EventBus events while started.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM> extends AppCompatActivity {

    private B binding;
    private LoadingDialog progressDialog;
    private WarnCheckDialog wifiDisconnectDialog;

    public abstract void initData();

    public abstract VM createViewModel();

    public abstract int getVariableId();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setVariable(getVariableId(), createViewModel());
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (subscribes(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus refuses a class without a public @Subscribe method, so only such screens register.
     */
    static boolean subscribes(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public B getBinding() {
        return binding;
    }

    public void navigateTo(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void showProgressDialog(String message) {
        dismissProgressDialog();
        ChoiceItem.ChoiceItemBuilder builder = new ChoiceItem.ChoiceItemBuilder();
        builder.setCode(R.drawable.animate_save);
        builder.setLabel(message);
        progressDialog = LoadingDialog.newInstance(builder.build());
        progressDialog.showWithDelay(getSupportFragmentManager(), false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Built once; shown again only when it is not already showing.
     */
    public void showWifiDisconnectDialog() {
        if (wifiDisconnectDialog == null) {
            DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
            builder.setTitle(getString(R.string.wifi_disconnected));
            wifiDisconnectDialog = WarnCheckDialog.newInstance(builder.build());
        }
        if (!wifiDisconnectDialog.isAdded()) {
            wifiDisconnectDialog.showIn(getSupportFragmentManager());
        }
    }

    /**
     * Closes the Wi-Fi disconnect dialog once the camera is reachable again.
     */
    public void dismissWifiDisconnectDialog() {
        if (wifiDisconnectDialog != null && wifiDisconnectDialog.isAdded()) {
            wifiDisconnectDialog.dismissAllowingStateLoss();
        }
    }
}
