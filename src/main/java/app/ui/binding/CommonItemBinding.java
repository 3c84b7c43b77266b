/*
 * Binds a list item layout that has no variables. The constructor takes a RelativeLayout, an
 * ImageView and a TextView from three mapped slots and hands them to PanelBinding. The flag
 * methods only record whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;

public class CommonItemBinding extends PanelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * common_item_title goes to slot 1 and common_item_iv to slot 2; slot 0 holds the root
     * RelativeLayout, which has no id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything, as there are no variables to set.
        return true;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; clearing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public CommonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: slot 2 (common_item_iv) is passed as the image and slot 1
        // (common_item_title) as the text, matching the id map.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[1]);
        // All bits stay set only until invalidateAll below replaces them with 1.
        this.mDirtyFlags = -1;
        this.panelLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CommonItemBinding.sViewsWithIds.put(R.id.common_item_title, 1);
        CommonItemBinding.sViewsWithIds.put(R.id.common_item_iv, 2);
    }
}
