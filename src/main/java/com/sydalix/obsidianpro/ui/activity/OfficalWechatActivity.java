/*
 * Shows a fixed layout whose only wired control is a back button that finishes the activity. It is
 * started from the about screen's non-link row at position 3.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.sydalix.obsidianpro.R;

//微信公众号
public class OfficalWechatActivity extends Activity {
    private Button backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offical_wechat_layout);

        backButton = findViewById(R.id.offical_wechat_back);
        backButton.setOnClickListener(v -> {
            finish();
        });
    }
}
