package com.sydalix.obsidianpro.ui.listener;

import android.view.View;

import com.sydalix.obsidianpro.ui.bean.SettingBean;

public interface OptionClickListener {
    /**
     * The second argument is a SettingBean, despite its parameter name.
     */
    void onOptionClick(View view, SettingBean optionBean);
}
