/*
 * Stand-in for the data-binding runtime's CompoundButtonBindingAdapter: sets a bound checked
 * state, leaving the button alone when it already has it (so no change listener fires).
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
