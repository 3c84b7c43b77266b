/*
 * Binds the tab screen layout: mapBindings fills five slots, with the root in slot 0 and the views
 * that have ids in slots 1 to 4. The constructor passes them on by index. There are no bound
 * expressions, so the dirty flag only tracks that a rebind was asked for, and executeBindings just
 * clears it. setVariable accepts an OtherAlbumViewModel under id 11, which the setter does not
 * store.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.obsidianpro.R;
import app.album.viewmodel.OtherAlbumViewModel;

public class TabBarBindingImpl extends TabBarBinding{
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.tabRelativeLayout, 1);
        sparseIntArray.put(R.id.tablayout,2 );
        sparseIntArray.put(R.id.deleteRelativeLayout, 3);
        sparseIntArray.put(R.id.viewPager2,4 );

    }
    // views
    @NonNull
    private final RelativeLayout rootRelativeLayout;//父布局
    private long dirtyFlags = -1L;

    public TabBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }
    private TabBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the delete layout first, so slot 3 is passed before slot 1 even though
        // the ids are declared the other way round.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (TabLayout) bindings[2]
                , (ViewPager2) bindings[4]
        );
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the single bit 0x2; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (11 == variableId) {
                setViewModel((OtherAlbumViewModel) variable);
            }
            else {
                // Returning false for any other id tells the caller that this binding does not
                // know that variable.
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable OtherAlbumViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
