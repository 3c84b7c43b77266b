/*
 * Abstract holder for the views of the camera settings panel. The constructor receives every view
 * the layout maps but keeps final references only to the root, the ISO maximum and minimum frames
 * and texts, the LED button, and the shutter frame and text. Subclasses must pass the views in the
 * constructor's parameter order; a swapped argument of the same type would bind the wrong view
 * with no error.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout;

public abstract class CameraSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomFrameLayout isoMaxFrame;

    @NonNull
    public final TextView isoMaxText;

    @NonNull
    public final CustomFrameLayout isoMinFrame;

    @NonNull
    public final TextView isoMinText;

    @NonNull
    public final ImageView setLedButton;

    @NonNull
    public final CustomFrameLayout shutterFrame;

    @NonNull
    public final TextView shutterMaxText;
    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * binding tracks.
     */
    protected CameraSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout RelativeLayout1
            , RelativeLayout RelativeLayout2
            , RelativeLayout RelativeLayout3
            , RelativeLayout RelativeLayout4
            , View dividerLine1, View dividerLine2, View dividerLine3, RelativeLayout rootLayout, View isoLine, CustomFrameLayout isoMaxFrame, TextView isoMaxText, CustomFrameLayout isoMinFrame, TextView isoMinText, ImageView setLedButton, CustomFrameLayout shutterFrame, TextView shutterMaxText, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.isoMaxFrame = isoMaxFrame;
        this.isoMaxText = isoMaxText;
        this.isoMinFrame = isoMinFrame;
        this.isoMinText = isoMinText;
        this.setLedButton = setLedButton;
        this.shutterFrame = shutterFrame;
        this.shutterMaxText = shutterMaxText;
    }
}
