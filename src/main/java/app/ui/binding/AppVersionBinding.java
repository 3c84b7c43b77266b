/*
 * Binds the app-version layout, which declares no binding variables. The constructor resolves
 * three views into the base class fields. The dirty-flag methods only record whether a rebind is
 * pending. Views with ids are located through sViewsWithIds, and the root container comes from
 * slot 0 of the mapped array.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;

public class AppVersionBinding extends AppVersionBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns: tx_app_version_name goes to slot 1
     * and tv_app_version to slot 2, matching the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    /**
     * There are no expressions to evaluate, so binding only clears the flag that invalidateAll
     * set, which makes hasPendingBindings return false afterwards.
     */
    @Override
    protected void executeBindings() {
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

    public AppVersionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppVersionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 (tv_app_version) is passed as tvAppVersion and so becomes versionName in the base
        // class, and slot 1 (tx_app_version_name) becomes versionValue.
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[1]);
        // -1 sets every bit, but invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Accepts any variable id without storing anything, since the layout has no variables to set.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        AppVersionBinding.sViewsWithIds.put(R.id.tx_app_version_name, 1);
        AppVersionBinding.sViewsWithIds.put(R.id.tv_app_version, 2);
    }
}
