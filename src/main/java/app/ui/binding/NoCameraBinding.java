/*
 * Binds the no-camera screen to a single boolean. setEmpty stores the value, marks bit 1 and
 * requests a rebind. executeBindings then switches the visibility of a view group and a progress
 * bar. Five views found by id are handed to EmptyCameraDialogBinding, while the root, the group
 * and the progress bar are kept here. invalidateAll marks bit 2, and either bit makes
 * executeBindings apply both visibilities.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;

public class NoCameraBinding extends EmptyCameraDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 3 to 7; slots 0 to 2 (root, group and progress bar) have no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final Group emptyGroup;
    /**
     * Bit 1 means empty changed and bit 2 means a full invalidation; the mask 3 tests for either.
     */
    private long mDirtyFlags;
    @NonNull
    private final ProgressBar progressBar;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is unboxed to boolean, so null throws NullPointerException and a
        // non-Boolean value throws ClassCastException; any other id returns false.
        if (4 == variableId) {
            this.setEmpty((boolean)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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
            // Replaces all bits; bit 2 alone still passes the mask 3 check, so both visibilities
            // are applied.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public NoCameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NoCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order retry button 5, empty icon 3, connect image 6, guide text
        // 7 and no-camera text 4, as registered in sViewsWithIds.
        super(bindingComponent, root, 0, (Button) bindings[5], (ImageView) bindings[3], (ImageView) bindings[6], (TextView) bindings[7], (TextView) bindings[4]);
        // -1 sets every bit only until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1;
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.emptyGroup = (Group) bindings[1];
        this.emptyGroup.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setEmpty(boolean empty) {
        // mEmpty is inherited from EmptyCameraDialogBinding; notifyPropertyChanged reports
        // variable id 4, and requestRebind schedules executeBindings.
        this.mEmpty = empty;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean empty = this.mEmpty;
        int emptyGroupVisibility = 0;
        int progressBarVisibility = 0;

        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= (empty ? (8 | 32) : (4 | 16));
            }
            // Example: empty true gives the group 4 (INVISIBLE, keeping its space) and the
            // progress bar 0 (VISIBLE); empty false gives the group 0 (VISIBLE) and the progress
            // bar 8 (GONE).
            emptyGroupVisibility = (empty ? 4 : 0);
            progressBarVisibility = (empty ? 0 : 8);
        }
        if ((dirtyFlags & 3) != 0) {
            this.emptyGroup.setVisibility(emptyGroupVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observables are registered (localFieldCount is 0), so no field change can arrive
        // here.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        NoCameraBinding.sViewsWithIds.put(R.id.iv_empty_icon, 3);
        NoCameraBinding.sViewsWithIds.put(R.id.tv_no_camera, 4);
        NoCameraBinding.sViewsWithIds.put(R.id.bt_retry_search, 5);
        NoCameraBinding.sViewsWithIds.put(R.id.iv_how_connect, 6);
        NoCameraBinding.sViewsWithIds.put(R.id.tv_connect_guide, 7);
    }
}
