/*
 * Callback giving the clicked view and the SettingBean for that row.
 */
package com.sydalix.obsidianpro.ui.listener;

import android.view.View;

import com.sydalix.obsidianpro.ui.bean.SettingBean;

public interface OptionClickListener {
    void onOptionClick(View view, SettingBean settingBean);
}
