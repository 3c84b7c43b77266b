/*
 * Shows a centered platform dialog holding one text message, built from the dialog_alert layout
 * during construction. The message view is looked up once in the constructor, so setMessageText
 * can be called any time afterwards and writes straight into it. A touch outside the dialog does
 * not close it, and when the dialog is stopped while still showing it dismisses itself.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;

public class AlertMessageDialog extends Dialog {

    private TextView messageView = null;

    public AlertMessageDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert, null);
        messageView = view.findViewById(R.id.tvDialogMessage01);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isShowing()) {
            dismiss();
        }
    }

    public void setMessageText(String msg) {
        LogU.d("setTitleText " + msg);
        // findViewById gives null when the layout lacks the id, and in that case the text is
        // logged but dropped.
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

}
