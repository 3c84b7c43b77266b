/*
 * Binds the camera settings layout without any variables. It maps the layout's views into a
 * 17-slot array and hands them to the parent constructor by index. It then has nothing to rebind:
 * the dirty flag only records that a rebind was asked for, and executeBindings clears it without
 * updating any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.camera.R;
import com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout;

public class CameraSettingsBindingImpl extends CameraSettingsBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        // View ids map to slots 1 to 16 of the array that mapBindings fills; slot 0 holds the
        // root, which is why 17 slots are requested.
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.title, 1);
        sparseIntArray.put(com.sydalix.obsidianpro.R.id.divider_line1, 2);
        sparseIntArray.put(com.sydalix.obsidianpro.R.id.RelativeLayout1, 3);
        sparseIntArray.put(com.sydalix.obsidianpro.R.id.set_led_btn, 4);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.divider_line2, 5);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.RelativeLayout2, 6);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.divider_line3, 7);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.RelativeLayout3, 8);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.iso_max_tv, 9);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.iso_line, 10);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.iso_min_tv, 11);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.RelativeLayout4, 12);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.shutter_max_tv, 13);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.isoMinFrameLayout, 14);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.isoMaxFrameLayout, 15);
        sparseIntArray.put( com.sydalix.obsidianpro.R.id.shutterFrameLayout,16 );

    }
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows the
     * value to 0x1.
     */
    private long dirtyFlags = -1L;


    public CameraSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, sparseIntArray));
    }
    private CameraSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order. For example, bindings[15]
        // (isoMaxFrameLayout) feeds isoMaxFrame and bindings[14] (isoMinFrameLayout) feeds
        // isoMinFrame, so the two indices cross over against their declaration order.
        super(bindingComponent, root, 0
        , (RelativeLayout ) bindings[3],  (RelativeLayout ) bindings[6]
        ,  (RelativeLayout )  bindings[8],  (RelativeLayout )  bindings[12]
        ,  (View )  bindings[2],  (View )  bindings[5],  (View )  bindings[7]
        , (RelativeLayout ) bindings[0],(View )  bindings[10],  (CustomFrameLayout )
                        bindings[15],  (TextView) bindings[9]
                        ,  (CustomFrameLayout)  bindings[14],  (TextView ) bindings[11]
                        ,  (ImageView ) bindings[4],  (CustomFrameLayout) bindings[16]
                        ,  (TextView)  bindings[13], (TextView )  bindings[1]
        );
        // The root's binding tag is cleared once the view is mapped, and setRootTag then marks the
        // root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so this only clears the pending flag; afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
