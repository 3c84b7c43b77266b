/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: the shared part of its pickers (showing in a decor view, dismissing), under the
 * library's names. The wheels are the platform's NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * The picker's view is its custom layout (or a plain row) on a full-size layer in the outside
 * colour; show() puts the layer into the decor view (the activity's content when none is set)
 * and dismiss() takes it out. The wheels go into the custom layout's root, left to right.
 */
public class BasePickerView {

    protected final PickerOptions options;
    protected final ViewGroup wheelContainer;
    protected View clickView;
    private final FrameLayout rootView;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(options.outSideColor);
        if (options.layoutRes != 0) {
            wheelContainer = (ViewGroup) LayoutInflater.from(options.context)
                    .inflate(options.layoutRes, rootView, false);
        } else {
            wheelContainer = new LinearLayout(options.context);
        }
        if (options.backgroundId != 0) {
            wheelContainer.setBackgroundResource(options.backgroundId);
        }
        // Taps on the content stay there; with cancelable set, a tap on the layer around closes.
        wheelContainer.setClickable(true);
        if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        rootView.addView(wheelContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (options.customListener != null) {
            options.customListener.customLayout(wheelContainer);
        }
    }

    /**
     * A wheel in the builder's text size and colours: the selected value in the centre colour,
     * the others in the outside colour.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics()));
        wheel.setTextColor(options.textColorOut);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                ((EditText) wheel.getChildAt(i)).setTextColor(options.textColorCenter);
            }
        }
        if (wheelContainer instanceof LinearLayout) {
            wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            wheelContainer.addView(wheel);
        }
        return wheel;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show(View v, boolean withAnim) {
        clickView = v;
        if (!isShowing()) {
            ViewGroup decorView = options.decorView != null ? options.decorView
                    : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
