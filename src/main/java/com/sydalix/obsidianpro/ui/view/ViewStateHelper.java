package com.sydalix.obsidianpro.ui.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import app.camera.state.ModeResources;

/**
 * Binding helpers: the binding classes hand their computed values to these to put them on views.
 * Icons that follow a state use the view's selected or activated state, or the drawable's level,
 * so a selector or level-list drawable shows them.
 */
public class ViewStateHelper {

    private static final long BLINK_MILLIS = 500;

    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setImageResourceById(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Puts the drawable above the button's text. A null id throws NullPointerException, which
     * ParameterItemAdapter catches for a value missing from its icon map.
     */
    public static void setButtonDrawable(Button button, Integer resId) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Width in dp; 0 (no config) keeps the layout's width. */
    public static void setViewWidth(View view, float widthDp) {
        if (widthDp > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = dpToPx(view, widthDp);
            view.setLayoutParams(params);
        }
    }

    /** Height in dp; 0 (no config) keeps the layout's height. */
    public static void setViewHeight(View view, int heightDp) {
        if (heightDp > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = dpToPx(view, heightDp);
            view.setLayoutParams(params);
        }
    }

    /** A power or signal value becomes the level of the icon's drawable. */
    public static void setSignalLevel(ImageView view, int level) {
        view.setImageLevel(level);
    }

    /** The button is activated while the shooting state is the one it stands for. */
    public static void setModeButtonState(ImageView view, int shootingState, int mode) {
        view.setActivated(shootingState == mode);
    }

    public static void setBlinking(ImageView view, boolean blinking) {
        if (!blinking) {
            view.clearAnimation();
        } else if (view.getAnimation() == null) {
            Animation blink = new AlphaAnimation(1f, 0f);
            blink.setDuration(BLINK_MILLIS);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            view.startAnimation(blink);
        }
    }

    /** The preview (view) mode becomes the level of the mode button's drawable. */
    public static void setPreviewModeIcon(ImageView view, int previewMode) {
        view.setImageLevel(previewMode);
    }

    /**
     * The shutter is selected while a video or a time-lapse runs (states 3 and 4, where a press
     * stops it) and activated in video mode.
     */
    public static void updateShootModeIcon(ImageView view, String shotLabel, int shootingState) {
        view.setSelected(shootingState == 3 || shootingState == 4);
        view.setActivated("video".equals(shotLabel));
    }

    /** Shows the icon of the shoot mode named by the label, from the cached mode icon table. */
    public static void setImageFromCache(ImageView view, String shotLabel) {
        Integer resId = shotLabel == null ? null : ModeResources.modeIcons().get(shotLabel);
        if (resId != null) {
            view.setImageResource(resId);
        }
    }

    private static int dpToPx(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
