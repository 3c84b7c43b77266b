/*
 * Shows the privacy dialog at startup until the user agrees, and otherwise goes straight to
 * MainActivity. Agreement is persisted under agree_privacy, so once it is stored the dialog is
 * skipped. Declining reruns the check, which shows the same dialog again. The two links open
 * PrivacyActivity with different values in the privacy_agreement extra.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.binding.AbstractBaseBinding;

import com.blankj.utilcode.util.SPUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.dialog.PrivacyPolicyDialog;

public class SplashActivity extends AppCompatActivity {
    private PrivacyPolicyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbstractBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        boolean hasAgreed = SPUtils.getInstance().getBoolean("agree_privacy", false);
        if (!hasAgreed) {
            // The dialog is created once and reused across repeated checks.
            if (privacyDialog == null) {
                privacyDialog = new PrivacyPolicyDialog(this);
                privacyDialog.setCallback(new PrivacyPolicyDialog.PrivacyPolicyCallback() {
                    @Override
                    public void onAgree() {
                        SPUtils.getInstance().put("agree_privacy", true);
                        goToMain();
                    }

                    @Override
                    public void onDisagree() {
                        checkPrivacyAgreement();
                    }

                    @Override
                    public void onUserAgreementClick() {
                        Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                        intent.putExtra("privacy_agreement", 100);
                        startActivity(intent);
                    }

                    @Override
                    public void onPrivacyPolicyClick() {
                        Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                        intent.putExtra("privacy_agreement", 101);
                        startActivity(intent);
                    }
                });
            }
            // Avoids calling show on a dialog that is already up.
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
            }
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }
}
