/*
 * Builds a centered platform dialog from the warning_style_dialog layout, hiding or restyling its
 * parts according to a style code and a title flag fixed at construction. The constructor inflates
 * the layout, keeps references to its views, applies the style, sizes the window and wires both
 * buttons. Because all of that happens in the constructor, the text setters can be called any time
 * afterwards. Outside touches and the back key do not close it, and each button dismisses it
 * before telling a listener, if one is set.
 */
package com.sydalix.obsidianpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class StyleDialog extends Dialog {

    private Context context = null;

    private TextView titleView, okButton, cancelButton, contentView;

    /**
     * Window width in dp. buildLayout passes it through Util.dp2px, and the height wraps the
     * content.
     */
    private int width = 271;

    private StyleDialogListener listener = null;

    /**
     * When this is true, the window type becomes TYPE_TOAST before the window attributes are
     * applied.
     */
    private boolean overlay = false;

    private int style = 100;

    private ImageView divider = null;

    private View buttonBar = null;
    private View centerLine = null;


    /**
     * buildLayout reads style and overlay, so both have to be assigned before it runs.
     */
    public StyleDialog(Context context, boolean overlay, int style, boolean hasTitle) {
        super(context, R.style.Dialog);
        this.style = style;
        this.overlay = overlay;
        this.context = context;
        buildLayout(hasTitle);
    }

    private void buildLayout(boolean hasTitle) {
        View view = LayoutInflater.from(context).inflate(R.layout.warning_style_dialog, null);
        titleView = view.findViewById(R.id.style_dialog_title);
        okButton = view.findViewById(R.id.style_button_ok);
        cancelButton = view.findViewById(R.id.style_button_cancel);
        contentView = view.findViewById(R.id.style_dialog_content);
        divider = view.findViewById(R.id.dividing_line);
        centerLine = view.findViewById(R.id.line_center);
        buttonBar = view.findViewById(R.id.tow_dialog_button);
        // A false hasTitle hides the title, and style 105 hides it too whatever hasTitle says.
        if (!hasTitle) {
            titleView.setVisibility(View.GONE);
        }
        // Styles 101 and 103 hide the cancel button and the divider. Style 103 also start-aligns
        // the content and gives it 10 dp side padding. Style 102 hides the button bar and the
        // centre line. Style 105 drops the title and the buttons and pads the content 30 dp above
        // and 40 dp below. Any other value, 100 and 104 included, leaves the layout as inflated.
        switch (style) {
            case 101:
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
            case 102:
                buttonBar.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
                break;
            case 103:
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                contentView.setGravity(Gravity.START);
                contentView.setPadding(Util.dp2px(10), 0, Util.dp2px(10), 0);
                break;
            case 105:
                titleView.setVisibility(View.GONE);
                buttonBar.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
                contentView.setPadding(0, Util.dp2px(30), 0, Util.dp2px(40));
                break;
            default:
                break;
        }
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Style 105 additionally gets a transparent window background and no dimming behind the
        // dialog.
        if (style == 105) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0f);
        }
        if (overlay) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        setCanceledOnTouchOutside(false);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = Util.dp2px(width); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 1f; // 透明度
        getWindow().setAttributes(lp);
        setupButtons();
    }

    private void setupButtons() {
        okButton.setOnClickListener(
                view -> {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
        );
        cancelButton.setOnClickListener(
                view -> {
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it never closes the dialog. Every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContentText(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    /**
     * Lets content longer than its view scroll inside it.
     */
    public void enableScroll() {
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    /**
     * Shorthand for a dialog with no TYPE_TOAST overlay.
     */
    public StyleDialog(Context context, int style, boolean hasTitle) {
        this(context, false, style, hasTitle);
    }

    public void alignContentLeft() {
        if (contentView != null) {
            // LEFT is absolute rather than START, so the content stays on the left edge even in
            // right-to-left layouts.
            contentView.setGravity(Gravity.LEFT);
        }
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public interface StyleDialogListener {
        void onConfirm();

        void onCancel();
    }
}
