/*
 * Binds a layout whose single mapped view is a root RelativeLayout, on top of BaseContentBinding.
 * Nothing is observed, so the dirty flags only say whether a rebind is queued, and executeBindings
 * clears them without touching any view. A PhotoAlbumViewModel may be handed over through
 * setVariable under id 9.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.album.viewmodel.PhotoAlbumViewModel;

public class ItemPanelBinding extends BaseContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemPanelBinding(DataBindingComponent bindingComponent, View view) {
        // A one-entry array is enough: slot 0 holds the root, which the private constructor
        // unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 9 is the single accepted id; every other id yields false.
        switch (variableId) {
            case 9: {
                setViewModel((PhotoAlbumViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(PhotoAlbumViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2 and schedules a rebind; the next executeBindings sets
            // them back to 0.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    private ItemPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Starts fully dirty (-1) until invalidateAll below sets the flags to 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
