/*
 * Binds a settings-list screen made of a RelativeLayout root, an included title-bar header and a
 * RecyclerView. It relays invalidation, pending checks, the lifecycle owner and execution to the
 * header. Its own dirty bits only record that a rebind is due, and executeBindings clears them and
 * runs the header's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.CameraParameterViewModel;

public class ParameterLimitBinding extends BaseSettingListBinding
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;


    static
    {
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        SPARSE_VIEWS = new SparseIntArray();
        // Root slot 0 includes include_set_header into slot 1, and rv_setting_list fills slot 2,
        // making up the three slots counted in mapBindings.
        INCLUDES.setIncludes(0, new String[]{"include_set_header"}, new int[]{1}, new int[]{R.layout.include_set_header});
        SPARSE_VIEWS.put(R.id.rv_setting_list, 2);
    }

    public ParameterLimitBinding(DataBindingComponent component, View view)
    {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, INCLUDES, SPARSE_VIEWS));
    }

    private ParameterLimitBinding(DataBindingComponent component, View view, Object[] objects)
    {
        // A local field count of 1 lets the library observe the header as field 0, which
        // onFieldChange handles.
        super(component, view, 1, (TitleBarBinding) objects[1], (RecyclerView) objects[2]);
        mDirtyFlags = -1L;
        rootLayout = (RelativeLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {

        synchronized (this)
        {
            // Bit 4 is the full-rebind mark. The header is invalidated too, so both rebind
            // together.
            mDirtyFlags = 4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {

        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        // The screen counts as pending if the header still has work, even when this binding's own
        // flags are clear.
        if (header.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        switch (variableId)
        {
            // Id 22 is the view-model variable. Any other id is refused by returning false.
            case 22:
            {
                setViewModel((CameraParameterViewModel) value);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(CameraParameterViewModel viewModel)
    {

    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
            {
                return onHeaderChanged((TitleBarBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onHeaderChanged(TitleBarBinding headerObject, int fieldId)
    {
        // Field id 0 is the library's all-properties change id. Only that id sets bit 1 and
        // reports the change as handled.
        if (fieldId == 0)
        {

            synchronized (this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings()
    {

        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
        // Executes the header's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
