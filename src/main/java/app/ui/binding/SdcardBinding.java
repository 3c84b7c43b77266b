/*
 * Binds a RelativeLayout page made of an included title bar and a settings RecyclerView. Mapping
 * fills three slots: the root, the header binding from the include_set_header include and the
 * list. The header is registered as the single observed local field. Invalidation, pending checks,
 * the lifecycle owner and binding passes all cascade from this binding to the header, and a header
 * change sets dirty bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.viewmodel.home.HomeSecondaryViewModel;

public class SdcardBinding extends HeaderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in total. The include data is attached to slot 0, the root, and its one
        // included layout fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"include_set_header"},
                new int[]{1},
                new int[]{com.sydalix.obsidianpro.R.layout.include_set_header});
        sViewsWithIds = new SparseIntArray();
        // The list is found by id and placed in slot 2, which becomes the third constructor
        // argument below.
        sViewsWithIds.put(com.sydalix.obsidianpro.R.id.rv_setting_list, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SdcardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setSettingListViewModel((HomeSecondaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first; the header is asked only when they are
        // clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is this binding's full-rebind bit, separate from the 0x1 header-change bit.
            // The header is invalidated as well, so both levels rebind.
            mDirtyFlags = 4;
        }
        header.invalidateAll();
        requestRebind();
    }

    private SdcardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // localFieldCount 1 reserves one observed slot, the header, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
                , (TitleBarBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so observables inside it follow this page's lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    public void setSettingListViewModel(@androidx.annotation.Nullable HomeSecondaryViewModel SettingListViewModel) {
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(TitleBarBinding Header, int fieldId) {
        // Only field id 0 marks the page dirty, for example turning flags 0 into 0x1. Other ids
        // return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Clears its own flags, then runs any pending header bindings in the same pass instead of
        // waiting for the header to schedule its own.
        androidx.databinding.ViewDataBinding.executeBindingsOn(header);
    }
}
