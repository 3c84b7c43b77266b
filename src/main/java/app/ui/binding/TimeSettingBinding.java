/*
 * Binding for a settings screen with date, time and storage-format rows. It binds no variables and
 * observes no values. It only locates fifteen views, fourteen of them through an id table, and
 * hands them to the base class. executeBindings has nothing to update and only clears the dirty
 * flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydalix.camera.R;

public class TimeSettingBinding extends TimeSettingBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Each id fixes a slot. For example, R.id.set_system_time_btn fills slot 4, which the
     * constructor passes on as setSystemTimeButton. Slot 0 is not in the table; it is passed to
     * the base class and stored as rootLayout.
     */
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.title, 1);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.divider_line1, 2);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.RelativeLayout1, 3);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.set_system_time_btn, 4);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.RelativeLayout2, 5);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.tx_date, 6);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.RelativeLayout3, 7);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.tx_time, 8);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.divider_line2, 9);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.RelativeLayout4, 10);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.format_ssd, 11);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.format_sd, 12);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.date_frameLayout, 13);
        VIEWS_WITH_IDS.put(com.sydalix.obsidianpro.R.id.time_frameLayout, 14);
    }

    private long dirtyFlags = -1L;
    public TimeSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 15 is one more than the highest slot number, which is 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }
    private TimeSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by position. Swapping two arguments of the same type
        // would still compile but would attach the wrong views to the public fields.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout) bindings[13]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[9]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
        );
        // rootLayout is slot 0, stored by the base class. Its tag is cleared after mapBindings has
        // finished with it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to compute, only pending state
                // to report.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is registered, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, and after it hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
