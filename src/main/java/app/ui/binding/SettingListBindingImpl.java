/*
 * Binds the settings list layout and drives its included title bar. The header is the one observed
 * field, local id 0, and whole-object changes to it set dirty bit 0x1. invalidateAll sets 0x4 and
 * also invalidates the header, hasPendingBindings includes the header's pending work, and
 * executeBindings runs the header's bindings. The lifecycle owner is forwarded to the header, and
 * variable id 17 takes a ShellViewModel that the setter does not store.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.ShellViewModel;

public class SettingListBindingImpl extends SettingListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;
    static {
        // Uses three slots: the include declared on slot 0 puts the include_set_header layout at
        // slot 1, and the RecyclerView id maps to slot 2.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0
                , new String[] {"include_set_header"}
                , new int[] {1}
                , new int[] {R.layout.include_set_header});
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.rv_setting_list, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public SettingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray));
    }
    private SettingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the local field count reserves the single observed slot that the header
        // uses in onFieldChange.
        super(bindingComponent, root, 1
                , (TitleBarBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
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
        // A rebind that is due only in the header still counts, so a caller asking this binding
        // sees pending work in either place.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (17 == variableId) {
                setViewModel((ShellViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets LiveData used inside the header's bindings be observed with
        // this screen's lifecycle.
        this.includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(@Nullable com.sydalix.obsidianpro.viewmodel.home.ShellViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(TitleBarBinding Header, int fieldId) {
        // 0 stands for a change of all properties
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The header keeps its own dirty state, so its bindings are run here explicitly even
        // though this layout binds nothing itself.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }
}
