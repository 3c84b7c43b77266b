/*
 * Shows a static text page chosen by the intent's int extra "privacy_agreement". A value of 100,
 * which is also the default when the extra is absent, gives the service agreement; any other value
 * gives the privacy policy. onCreate sets the layout and a white status bar, finds the views,
 * wires back to finish, then fills the title and content.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class PrivacyActivity extends Activity {

    private Button backButton = null;
    private TextView titleView = null;
    private TextView contentView = null;
    /**
     * Overwritten by loadContent; the starting value 100 matches the extra's default.
     */
    private int agreementType = 100;

    private void bindListeners() {
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Util.changeStatusBar(this, android.R.color.white, true);
        backButton = findViewById(R.id.set_title_back);
        titleView = findViewById(R.id.set_title_value);
        contentView = findViewById(R.id.privacy_content);
        bindListeners();
        loadContent();
    }

    private void loadContent() {
        agreementType = getIntent().getIntExtra("privacy_agreement", 100);
        if (agreementType == 100) {
            titleView.setText(R.string.service_agreement);
            contentView.setText(R.string.service_agreement_content);
        } else {

            titleView.setText(R.string.privacy_policy);
            contentView.setText(R.string.privacy_policy_content_details);
        }
    }
}
