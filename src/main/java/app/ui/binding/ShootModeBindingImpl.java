/*
 * Marks which of three mode buttons is selected, based on a PhotoModeViewModel's selected index.
 * setViewModel sets bit 2, and a change to the watched ObservableInt sets bit 1; each is followed
 * by a rebind request, and invalidateAll sets bit 4. executeBindings runs when any of the three
 * bits is set. It re-subscribes to the model's current index and sets the selected state of each
 * button through ViewStateHelper.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;
import com.sydalix.obsidianpro.viewmodel.home.PhotoModeViewModel;

public class ShootModeBindingImpl extends ShootModeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        // Only the dividers, the operation layout and the list are found by id. Slots 0 to 3 are
        // the tagged root and buttons.
        sViewsWithIds.put(R.id.divider_line1, 4);
        sViewsWithIds.put(R.id.rl_operation, 5);
        sViewsWithIds.put(R.id.divider_line2, 6);
        sViewsWithIds.put(R.id.lv_shoot_mode_list, 7);
    }

    public ShootModeBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ShootModeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The buttons are not in slot order: slot 1 is btnModeSecond, slot 2 is btnModeFirst and
        // slot 3 is btnModeThird. The base constructor's parameter order must match these casts.
        super(bindingComponent, view, 1, (Button) bindings[3], (Button) bindings[1], (Button) bindings[2], (View) bindings[4], (View) bindings[6], (ListView) bindings[7], (RelativeLayout) bindings[5]);
        this.btnModeThird.setTag(null);
        this.btnModeSecond.setTag(null);
        this.btnModeFirst.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones flags with bit 4 alone, which is enough because
            // executeBindings tests mask 7.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Id 27 is the only variable accepted; other ids return false.
        if (27 == variableId) {
            variableSet = true;
            setViewModel((PhotoModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PhotoModeViewModel photoModeViewModel) {
        this.viewModel = photoModeViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeShootMode((ObservableInt) object, fieldId);
    }

    private boolean onChangeShootMode(ObservableInt observableInt, int fieldId) {
        // Only fieldId 0, the whole-value change that an ObservableInt reports, marks the binding
        // dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean thirdSelected;
        boolean firstSelected;
        boolean secondSelected;
        synchronized (this) {
            // Flags are swapped out under the lock, so changes made during the pass set new bits
            // and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoModeViewModel photoModeViewModel = this.viewModel;
        ObservableInt observableInt = null;
        if ((dirtyFlags & 7) != 0) {
            if (photoModeViewModel != null) {
                observableInt = photoModeViewModel.getSelectedIndex();
            }
            // Moves the listener in slot 0 to the current model's index, or unregisters it when
            // there is no model. In that case the index reads as 0 and the first button is
            // selected.
            updateRegistration(0, observableInt);
            int selectedIndex = observableInt != null ? observableInt.get() : 0;
            // Index 0 selects btnModeFirst, 1 selects btnModeSecond and 2 selects btnModeThird.
            // Any other value, such as 3, leaves all three unselected.
            secondSelected = selectedIndex == 1;
            firstSelected = selectedIndex == 0;
            thirdSelected = selectedIndex == 2;
        } else {
            secondSelected = false;
            firstSelected = false;
            thirdSelected = false;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewStateHelper.setViewSelected(this.btnModeThird, thirdSelected);
            ViewStateHelper.setViewSelected(this.btnModeSecond, secondSelected);
            ViewStateHelper.setViewSelected(this.btnModeFirst, firstSelected);
        }
    }
}
