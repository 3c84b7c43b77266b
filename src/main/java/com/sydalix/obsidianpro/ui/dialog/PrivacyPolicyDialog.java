/*
 * Modal privacy-policy prompt that inflates its own layout, turns up to two 《-marked stretches of
 * the policy text into clickable links, and reports each user choice through a
 * PrivacyPolicyCallback set by the caller. The back key is swallowed and outside touches do not
 * cancel, so the dialog closes only through the agree or disagree buttons, and only once a
 * callback has been set. Window setup centres the dialog at a fixed width with content height.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

/**
 * 隐私政策对话框
 */
public class PrivacyPolicyDialog extends Dialog {

    private Context context = null;
    private TextView okButton = null;
    private TextView cancelButton = null;
    private TextView contentView = null;
    private PrivacyPolicyCallback callback = null;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from closing the dialog without making a choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCallback(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        okButton = view.findViewById(R.id.style_button_ok);
        cancelButton = view.findViewById(R.id.style_button_cancel);
        contentView = view.findViewById(R.id.tv_content);
        applyLinkSpans(Util.getStringById(R.string.privacy_policy_content));

        // Agree notifies before dismissing, while disagree dismisses first; with no callback set,
        // neither button does anything and the dialog stays open.
        okButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAgree();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(v -> {
            if (callback != null) {
                dismiss();
                callback.onDisagree();
            }
        });

        setCanceledOnTouchOutside(false);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        lp.x = 0;
        lp.y = 0;
        // Width comes from Util.dp2px(290) and height wraps the content; the changes apply only
        // once passed back through setAttributes.
        lp.width = Util.dp2px(290);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F;
        window.setAttributes(lp);
    }


    private void applyLinkSpans(final String str) {
        int len = str != null ? str.length() : 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);


        // 用户协议
        int idx = str.indexOf('《');
        // Each link covers six characters starting at the 《 mark, and idx must be above 0 and
        // below len - 6 so the span fits inside the text. For example, a mark at index 10 in a
        // 30-character string gives a span from 10 to 16, while a mark at index 0 gets no link.
        if ((idx > 0) && idx < len - 6) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onUserAgreementClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColorById(R.color.xeme_green));
                    ds.setUnderlineText(false);
                }
            }, idx, idx + 6, 0);
        }

        // 隐私政策
        idx = str.lastIndexOf('《');
        // The last 《 mark gets the second link; when the text holds only one mark, indexOf and
        // lastIndexOf return the same index and both spans land on the same six characters.
        if ((idx > 0) && idx < len - 6) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onPrivacyPolicyClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Util.getColorById(R.color.xeme_green));
                    ds.setUnderlineText(false);
                }
            }, idx, idx + 6, 0);
        }

        // LinkMovementMethod routes taps on the ClickableSpans to their onClick; without it the
        // text shows colored but does not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(builder, TextView.BufferType.SPANNABLE);

    }

    public interface PrivacyPolicyCallback {

        void onAgree();

        void onDisagree();


        void onUserAgreementClick();


        void onPrivacyPolicyClick();
    }


}
