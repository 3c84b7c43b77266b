/*
 * Binds a layout built from a title-bar include and a RecyclerView, with no values of its own to
 * bind. It keeps the included TitleBarBinding in step by passing invalidation, pending-state
 * checks and the lifecycle owner on to it. Each executeBindings pass runs the header's updates.
 * setVariable accepts id 19 and returns false for any other id.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.PlaceholderViewModel;

public class IsoAutoSetBinding extends SettingListLayoutBinding {

    /**
     * The header include sits under the view at index 0 and fills slot 1. The RecyclerView is
     * found by id into slot 2. Three slots in total are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES.setIncludes(0, new String[]{"include_set_header"},
                new int[]{1},
                new int[]{R.layout.include_set_header});
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rv_setting_list, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1L;
    public IsoAutoSetBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private IsoAutoSetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. Slot 0 is the included header, handled in onFieldChange.
        super(bindingComponent, root, 1
                , (TitleBarBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. executeBindings never reads the value; it only clears
                // it.
                dirtyFlags = 0x4L;
        }
        // Invalidates the header as well, so hasPendingBindings stays true until the header has
        // also run.
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so any lifecycle-aware observers in the header follow the same
        // lifecycle.
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 19 returns true, so callers that set a view model through setVariable see success.
        if (19 == variableId) {
            setViewModel((PlaceholderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable PlaceholderViewModel ViewModel) {
        // nothing in this layout is bound to the view model
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSetHeader((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSetHeader(TitleBarBinding includedHeader, int fieldId) {
        // A whole-value change in the header sets 0x1, which keeps hasPendingBindings true until
        // the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because the only work a pass does is to run
        // the header binding.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(this.includedHeader);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): includedHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
