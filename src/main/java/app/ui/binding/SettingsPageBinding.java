/*
 * Binds a settings page laid out as two LinearLayout columns that hold four included bindings.
 * Mapping fills six slots: the two containers at 0 and 1, the header at 2, and the shooting,
 * system and general sections at 3, 4 and 5. The four children are the observed local fields, each
 * with its own dirty bit. This binding cascades invalidation, pending checks, the lifecycle owner
 * and binding passes to all of them in the order header, shooting, system, general.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.viewmodel.home.SettingViewModel;

public class SettingsPageBinding extends SettingsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Container slot 0 includes only the header layout, which is placed in slot 2.
        sIncludes.setIncludes(0,
                new String[]{"include_set_header"},
                new int[]{2},
                new int[]{com.sydalix.obsidianpro.R.layout.include_set_header});
        // Container slot 1 includes three sections. The name, slot and layout arrays line up by
        // position, so include_set_general goes to slot 5.
        sIncludes.setIncludes(1,
                new String[]{"include_set_shooting", "include_set_system", "include_set_general"},
                new int[]{3, 4, 5},
                new int[]{com.sydalix.obsidianpro.R.layout.include_set_shooting, com.sydalix.obsidianpro.R.layout.include_set_system, com.sydalix.obsidianpro.R.layout.include_set_general});
        // No view is found by id; every slot comes from tags or includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout leftContainer;
    @NonNull
    private final LinearLayout rightContainer;

    /**
     * Bits are 0x1 shooting, 0x2 system, 0x4 header, 0x8 general and 0x20 full rebind. The
     * starting value -1 marks every bit dirty until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public SettingsPageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only id 26 is taken and other ids return false; a value that is not a SettingViewModel
        // throws on the cast.
        if (26 == variableId) {
            setSettingsPageViewModel((SettingViewModel) variable);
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
        // Children are checked only once this binding's own flags are clear, and the first dirty
        // child ends the search.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (shooting.hasPendingBindings()) {
            return true;
        }
        if (system.hasPendingBindings()) {
            return true;
        }
        if (general.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 replaces any pending child-change bits; each child is then invalidated
            // itself, so its own pass still runs.
            mDirtyFlags = 32;
        }
        header.invalidateAll();
        shooting.invalidateAll();
        system.invalidateAll();
        general.invalidateAll();
        requestRebind();
    }

    private SettingsPageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // localFieldCount 4 reserves one observed slot per child. The slots are passed in the
        // superclass parameter order, not in index order, so general comes from slot 5 ahead of
        // shooting at 3 and system at 4.
        super(bindingComponent, root, 4
                , (TitleBarBinding) bindings[2]
                , (AppVersionBindingBase) bindings[5]
                , (CameraSettingsBinding) bindings[3]
                , (TimeSettingBindingBase) bindings[4]
        );
        // Both containers are mapping slots whose tags are cleared, but neither is passed to
        // setRootTag.
        this.leftContainer = (LinearLayout) bindings[0];
        this.leftContainer.setTag(null);
        this.rightContainer = (LinearLayout) bindings[1];
        this.rightContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // All four children get the same owner, so observables inside any section follow this
        // page's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        shooting.setLifecycleOwner(lifecycleOwner);
        system.setLifecycleOwner(lifecycleOwner);
        general.setLifecycleOwner(lifecycleOwner);
    }

    public void setSettingsPageViewModel(@androidx.annotation.Nullable SettingViewModel settingsPageViewModel) {
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids run shooting 0, system 1, header 2, general 3, an order different from
        // the constructor's. Each case must cast to the matching child type, or the wrong dirty
        // bit would be set.
        switch (localFieldId) {
            case 0:
                return onChangeShooting((CameraSettingsBinding) object, fieldId);
            case 1:
                return onChangeSystem((TimeSettingBindingBase) object, fieldId);
            case 2:
                return onChangeHeader((TitleBarBinding) object, fieldId);
            case 3:
                return onChangeGeneral((AppVersionBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShooting(CameraSettingsBinding Shooting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Example: a shooting change with field id 0 turns flags 0 into 0x1, after which
                // hasPendingBindings reports true.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSystem(TimeSettingBindingBase System, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // System uses bit 0x2, so after a shooting change and then a system change the
                // flags read 0x3.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(TitleBarBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Header uses bit 0x4, which is separate from the 0x20 full-rebind bit that
                // invalidateAll assigns.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGeneral(AppVersionBindingBase General, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // General uses bit 0x8; together with the other three, flags of 0xF mean every
                // section has changed since the last pass.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only this binding's flags are reset here; each child keeps its own flags and clears
            // them in its own pass below.
            mDirtyFlags = 0;
        }
        // Children run in the same order as the pending check and invalidation: header, shooting,
        // system, general.
        androidx.databinding.ViewDataBinding.executeBindingsOn(header);
        androidx.databinding.ViewDataBinding.executeBindingsOn(shooting);
        androidx.databinding.ViewDataBinding.executeBindingsOn(system);
        androidx.databinding.ViewDataBinding.executeBindingsOn(general);
    }
}
