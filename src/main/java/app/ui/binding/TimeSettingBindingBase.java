/*
 * Abstract base for the time-setting binding. It exposes the date and time rows, the two frames,
 * the two storage-format rows, the root, the set-time button and the date and time texts as public
 * final fields. The constructor receives fifteen views in a fixed order and keeps only ten of them
 * as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout;

public abstract class TimeSettingBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout dateRow;
    @NonNull
    public final RelativeLayout timeRow;
    @NonNull
    public final CustomFrameLayout dateFrame;
    @NonNull
    public final RelativeLayout formatSdRow;
    @NonNull
    public final RelativeLayout formatSsdRow;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView setSystemTimeButton;
    @NonNull
    public final CustomFrameLayout timeFrame;
    @NonNull
    public final TextView txDate;
    @NonNull
    public final TextView txTime;


    /**
     * The parameter order must match the order in which the subclass passes its bindings slots.
     * rootView is stored as rootLayout, whose tag the subclass clears after this constructor
     * returns.
     */
    protected TimeSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout RelativeLayout1, RelativeLayout dateRow,
            RelativeLayout timeRow, RelativeLayout RelativeLayout4,
            CustomFrameLayout dateFrame, View dividerLine1,
            View dividerLine2, RelativeLayout formatSdRow,
            RelativeLayout formatSsdRow, RelativeLayout rootView,
            ImageView setSystemTimeButton, CustomFrameLayout timeFrame,
            TextView title, TextView txDate,
            TextView txTime) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.dateRow = dateRow;
        this.timeRow = timeRow;
        this.dateFrame = dateFrame;
        this.formatSdRow = formatSdRow;
        this.formatSsdRow = formatSsdRow;
        this.rootLayout = rootView;
        this.setSystemTimeButton = setSystemTimeButton;
        this.timeFrame = timeFrame;
        this.txDate = txDate;
        this.txTime = txTime;
    }

}
