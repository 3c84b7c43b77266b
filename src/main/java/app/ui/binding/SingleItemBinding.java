/*
 * Binds a layout that is a single RelativeLayout root with no observed fields, included layouts or
 * id-mapped views. It accepts an album view-model variable. Its rebind cycle only tracks and
 * clears a dirty flag and touches no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.album.viewmodel.LiveAlbumViewModel;

public class SingleItemBinding extends BaseLayoutBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray SPARSE_VIEWS = null;
    /**
     * Starts at -1 until the constructor's invalidateAll sets the full-rebind bit 2.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SingleItemBinding(DataBindingComponent bindingComponent, @NonNull View view)
    {
        // One slot is enough because only the root is mapped, at index 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, INCLUDES, SPARSE_VIEWS));
    }

    private SingleItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 0);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clearing the root tag removes the data-binding layout tag once the view has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {

        synchronized (this)
        {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {

        synchronized (this)
        {
            if (dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        switch (variableId)
        {
            // Id 7 selects the album view model. Other ids return false.
            case 7:
            {
                setItemViewModel((LiveAlbumViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setItemViewModel(@Nullable LiveAlbumViewModel itemViewModel)
    {

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {

        synchronized (this)
        {
            // With no bound expressions, a pass consists only of clearing the flags, so
            // hasPendingBindings then reports false.
            this.dirtyFlags = 0L;
        }
    }
}
