/*
 * Drives a list of camera Wi-Fi entries. Selecting one marks it as connecting, joins the phone's
 * current network through CameraConnector and then opens the camera link. Progress is kept in each
 * SettingBean's visible and enabled flags. Every change is signalled by posting true to
 * connectResult so the screen redraws. Navigator codes 102 and 103 follow a camera connect success
 * and failure.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.camera.connect.CameraManager;
import app.viewmodel.BaseViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.NetworkUtil;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.connect.CameraConnector;
import com.sydalix.obsidianpro.data.camera.connect.ConnectCallback;
import com.sydalix.obsidianpro.ui.bean.SettingBean;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectViewModel extends BaseViewModel {
    private static final String TAG = "com.sydalix.obsidianpro.viewmodel.home.d0";
    /**
     * Filled by createItems; each call appends ten more entries to the same list.
     */
    private List<SettingBean> items = new ArrayList();

    public ObservableBoolean isConnecting = new ObservableBoolean(false);
    public ObservableBoolean isReady = new ObservableBoolean(false);

    private MutableLiveData<Boolean> connectResult = new MutableLiveData<>();

    /**
     * The connect callbacks read this field when they fire, so selecting another entry during an
     * attempt moves later results onto the new entry.
     */
    private SettingBean selectedItem = null;
    private CameraConnector connector = null;

    public WifiConnectViewModel() {
        new ParameterHolder(this);
    }

    /** Clears every entry's connecting and connected marks and redraws the list. */
    public void release() {
        for (SettingBean item : items) {
            item.setVisible(false);
            item.setEnabled(false);
        }
        connectResult.postValue(true);
    }

    private void onWifiConfigured() {
        // On code 0 only the enabled flag is cleared and the entry stays visible; on failure both
        // flags are cleared.
        CameraManager.getInstance().connect((code, msg) -> {
            LogU.i(TAG, "code=" + code + "  ,msg=" + msg);
            if (code == 0) {
                //connected
                selectedItem.setEnabled(false);
                connectResult.postValue(true);
                getNavigator().postValue(102);
            } else {
                // failed to connect
                selectedItem.setEnabled(false);
                selectedItem.setVisible(false);
                connectResult.postValue(true);
                getNavigator().postValue(103);
            }
        });
    }

    public List<SettingBean> createItems() {
        // Example: a first call on an empty list yields names ending in 0 through 9.
        for (int i = 0; i < 10; i++) {
            SettingBean item = new SettingBean();
            item.setName("Obsidian_pro_" + i);
            items.add(item);
        }
        return items;
    }

    public MutableLiveData<Boolean> getConnectResult() {
        return connectResult;
    }

    /**
     * Clears the previous selection's flags before setting both on the new entry, so through this
     * method only one entry shows as active.
     */
    public void selectItem(SettingBean settingBean) {
        if (selectedItem != null) {
            selectedItem.setVisible(false);
            selectedItem.setEnabled(false);
        }
        settingBean.setVisible(true);
        settingBean.setEnabled(true);

        selectedItem = settingBean;

        connectResult.postValue(true);

        if (connector == null) {
            connector = CameraConnector.getInstance();
        }

        String ssid = NetworkUtil.getCurrentSSID(Util.getContext());
        LogU.i(TAG, "\u5f53\u524d\u8bbe\u5907wifi\u540d\u79f0:" + ssid);

        // Only error code 1 shows a toast; every failure clears both flags of the current
        // selection.
        connector.connect(ssid, "12345678", new ConnectCallback() {
            @Override
            public void onSuccess() {
                LogU.i(TAG, "onSuccess:");
                onWifiConfigured();
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (errorCode == 1) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.wifi_set));
                }
                LogU.i(TAG, "onFailure:" + msg);
                selectedItem.setEnabled(false);
                selectedItem.setVisible(false);
                connectResult.postValue(true);
            }
        });
    }
}
