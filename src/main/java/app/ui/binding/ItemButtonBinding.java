/*
 * Binds an OptionBean to a single button inside a ConstraintLayout row. setViewModel stores the
 * bean in the inherited mViewModel, sets dirty bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings takes and clears the flags, reads title, enabled state and id from
 * the bean when either bit is set, and pushes them to the inherited btnMode through
 * ViewStateHelper and TextViewBindingAdapter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.bean.OptionBean;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

public class ItemButtonBinding extends ShootModeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ItemButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the root row and slot 1 is the button handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted and any other id returns false; a value for id 21 that
        // is not an OptionBean fails the cast.
        if (21 == variableId) {
            setViewModel((com.sydalix.obsidianpro.ui.bean.OptionBean) variable);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-rebind bit. It is assigned rather than ORed, so an earlier bit 1
            // is dropped, but both bits lead to the same refresh below.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ItemButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
        );
        this.btnMode.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable OptionBean ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 marks the view model as changed; ORing keeps any pending full-rebind bit.
            mDirtyFlags |= 1;
        }
        // Tells observers of this binding that the view model property changed before the views
        // are rewritten on the next pass.
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydalix.obsidianpro.ui.bean.OptionBean ViewModel = mViewModel;
        java.lang.String ViewModelTitle = null;
        int ViewModelId = 0;
        boolean ViewModelIsEnabled = false;

        // Mask 3 covers both bits. Flags of 2 after invalidateAll and flags of 1 after
        // setViewModel each give a nonzero result, so either one refreshes the button.
        if ((dirtyFlags & 3) != 0) {
            // With a null bean the defaults stay, and the button gets a null title, id 0 and a
            // not-selected state.
            if (ViewModel != null) {
                ViewModelTitle = ViewModel.getTitle();
                ViewModelIsEnabled = ViewModel.isEnabled();
                ViewModelId = ViewModel.getId();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewStateHelper.setButtonDrawable(this.btnMode, ViewModelId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnMode, ViewModelTitle);
            ViewStateHelper.setViewSelected(this.btnMode, ViewModelIsEnabled);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
