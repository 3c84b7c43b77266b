/*
 * Shows an upload progress bar with a percentage label and a cancel button from the
 * dialog_upload_progress layout, all built in the constructor. Neither the back key nor an outside
 * touch cancels it, so it stays up until other code dismisses it. The cancel button only reports
 * to the DialogCallback set through setListener and does not dismiss the dialog itself.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydalix.common.util.ThreadUtils;
import com.sydalix.obsidianpro.R;

public class UploadProgressDialog extends Dialog {

    private TextView progressText;

    private Button cancelButton;

    private ProgressBar progressBar;

    private View contentView;

    private DialogCallback listener = null;

    public UploadProgressDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_upload_progress, null);
        setContentView(contentView);
        progressText = contentView.findViewById(R.id.tv_progress);
        progressBar = contentView.findViewById(R.id.pb_progress);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        setupCancelButton();
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);

    }

    public void setProgress(int progress) {
        // Both view updates are wrapped in ThreadUtils.runOnUiThread, so the caller does not have
        // to be on the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            if (progressText != null) {
                // The number is shown as given, with no clamping: 42 appears as 42%, because %%
                // prints a literal percent sign.
                progressText.setText(String.format("%d%%", progress));
            }
        });
    }

    private void setupCancelButton() {
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
