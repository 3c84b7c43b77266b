/*
 * Binds a ParameterViewModel's selected parameter group to three radio buttons and to the
 * visibility of a divider, a group and a tab layout. setViewModel, or a change to the watched
 * ObservableInt, sets a dirty bit and requests a rebind. executeBindings then re-reads the group
 * number, checks the matching radio button and shows the extra views only for group 0. Fields such
 * as rootLayout, dividerView, the radio buttons and viewModel are inherited from
 * ParameterFragmentBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.ParameterViewModel;

public class ParameterSetBindingImpl extends ParameterFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final Group groupLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 10 are found by id. Slots 0 to 6 come from layout tags, and slot 6 is kept
        // here as groupLayout.
        sViewsWithIds.put(R.id.rg_operation, 7);
        sViewsWithIds.put(R.id.divider_line3, 8);
        sViewsWithIds.put(R.id.rv_parameter_set, 9);
        sViewsWithIds.put(R.id.divider_line1, 10);
    }

    public ParameterSetBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ParameterSetBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot, used for the selected-group ObservableInt.
        super(bindingComponent, view, 1, (RelativeLayout) bindings[0], (View) bindings[10], (View) bindings[4], (View) bindings[8], (RadioButton) bindings[1], (RadioButton) bindings[3], (RadioButton) bindings[2], (RadioGroup) bindings[7], (RecyclerView) bindings[9], (TabLayout) bindings[5]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.dividerView.setTag(null);
        this.groupLayout = (Group) bindings[6];
        this.groupLayout.setTag(null);
        this.radioButtonFirst.setTag(null);
        this.radioButtonSecond.setTag(null);
        this.radioButtonThird.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full invalidation. It lies inside mask 7, so the next pass rewrites
            // every view.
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
        // Id 29 is the only variable accepted; other ids return false.
        if (29 == variableId) {
            variableSet = true;
            setViewModel((ParameterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ParameterViewModel parameterViewModel) {
        this.viewModel = parameterViewModel;
        synchronized (this) {
            // Bit 2 means a new view model. Bit 1, set by onChangeSelectedGroup, means the group
            // value changed.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSelectedGroup((ObservableInt) object, fieldId);
    }

    private boolean onChangeSelectedGroup(ObservableInt observableInt, int fieldId) {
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
        int visibility;
        boolean firstChecked;
        boolean secondChecked;
        boolean thirdChecked;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ParameterViewModel parameterViewModel = this.viewModel;
        ObservableInt observableInt = null;
        if ((dirtyFlags & 7) != 0) {
            if (parameterViewModel != null) {
                observableInt = parameterViewModel.getSelectedParameterGroup();
            }
            // Re-subscribes slot 0 to the current view model's ObservableInt and drops any earlier
            // one. With no model it unregisters, and the group reads as 0.
            updateRegistration(0, observableInt);
            int selectedGroup = observableInt != null ? observableInt.get() : 0;
            // The mapping does not follow the button names: group 0 checks radioButtonFirst, 1
            // checks radioButtonThird and 2 checks radioButtonSecond. For example, group 2 checks
            // the second button and hides the divider, group and tab layout. A value outside 0 to
            // 2 checks none and hides them too.
            secondChecked = selectedGroup == 2;
            thirdChecked = selectedGroup == 1;
            firstChecked = selectedGroup == 0;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= firstChecked ? 16 : 8;
            }
            // the extra views are only shown while the first group is selected
            visibility = firstChecked ? 0 : 8;
        } else {
            firstChecked = false;
            secondChecked = false;
            thirdChecked = false;
            visibility = 0;
        }
        // Writes happen only under mask 7, so the placeholder values from the else branch are
        // never applied.
        if ((dirtyFlags & 7) != 0) {
            this.dividerView.setVisibility(visibility);
            this.groupLayout.setVisibility(visibility);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonFirst, firstChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonSecond, secondChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonThird, thirdChecked);
            this.tabLayout.setVisibility(visibility);
        }
    }
}
