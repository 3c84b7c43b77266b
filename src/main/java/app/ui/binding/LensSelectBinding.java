/*
 * Binds a lens selection panel to two observables. An ObservableBoolean toggles the selected state
 * of views and the visibility of a divider and a group. An ObservableInt supplies a count whose
 * positive value is shown as text. Each setter registers its observable in its own listener slot,
 * sets its dirty bit and requests a rebind. Later changes inside an observable arrive through
 * onFieldChange and set the same bit. executeBindings then applies only the update groups whose
 * bit, or the full-invalidate bit 4, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

public class LensSelectBinding extends GridPanelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the grid view has an id entry, at slot 6; mapBindings fills slots 0 to 5 without one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final View divider;
    /**
     * Bit 1 means busy changed, bit 2 means count changed and bit 4 means a full invalidation.
     * Mask 5 selects the busy work and mask 6 the count work.
     */
    private long mDirtyFlags;
    @NonNull
    private final Group lensGroup;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 takes the busy flag and id 5 the count. A value of the wrong type throws
        // ClassCastException from the cast, and any other id returns false.
        if (3 == variableId) {
            this.setBusy((ObservableBoolean) variable);
        } else if (5 == variableId) {
            this.setCount((ObservableInt) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 4 still runs both update groups, because 4 falls inside both masks
            // 5 and 6.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public LensSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LensSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the two listener slots used by updateRegistration in setBusy
        // and setCount.
        super(bindingComponent, root, 2, (GridView) bindings[6], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.lensGroup = (Group) bindings[3];
        this.lensGroup.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void setBusy(@Nullable ObservableBoolean busy) {
        // Registering in slot 0 replaces any earlier observable, so only the current
        // ObservableBoolean notifies this binding; passing null just removes the listener.
        this.updateRegistration(0, busy);
        this.mEnabled = busy;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCount(@Nullable ObservableInt count) {
        // Slot 1 is the count's listener slot and matches case 1 in onFieldChange.
        this.updateRegistration(1, count);
        this.mIndex = count;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for busy and 1 for count.
        switch (localFieldId) {
            case 0: {
                return this.onChangeBusy((ObservableBoolean) observable, fieldId);
            }
            case 1: {
                return this.onChangeCount((ObservableInt) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeBusy(ObservableBoolean busy, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean.set reports
        // a change; returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCount(ObservableInt count, int fieldId) {
        // Same rule as onChangeBusy: ObservableInt.set reports fieldId 0, and that change marks
        // bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear the flags under the lock, so a change made during binding sets fresh
        // bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean Busy = this.mEnabled;
        ObservableInt Count = this.mIndex;
        boolean isSelected = false;
        int subtitleTextVisibility = 0;
        boolean indexCountZero = false;
        boolean indexCountNotZero = false;
        String subtitleTextCount = null;
        // The busy work runs when bit 1 or bit 4 is set; a null ObservableBoolean reads as false.
        if ((dirtyFlags & 5) != 0) {
            if (Busy != null) {
                isSelected = Busy.get();
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= (isSelected ? 64 : 32);
            }
            // true gives 0 (VISIBLE) and false gives 8 (GONE); the result is applied to both the
            // divider and the group.
            subtitleTextVisibility = (isSelected ? 0 : 8);
        }
        int index = 0;
        // The count work runs when bit 2 or bit 4 is set; a null ObservableInt reads as 0.
        if ((dirtyFlags & 6) != 0) {
            if (Count != null) {
                index = Count.get();
            }
            // Example: a count of 3 makes indexCountNotZero true and sets bit 0x10, while a count
            // of 0 leaves it false and sets bit 8.
            indexCountNotZero = (index > 0);
            indexCountZero = (index < 0);
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= (indexCountNotZero ? 16 : 8);
            }
        }
        // Bit 0x10 is set only on the local copy, above, when the count is positive, so the text
        // is built only then; a count of 3 gives "3".
        if ((dirtyFlags & 0x10) != 0) {
            subtitleTextCount = String.valueOf(index);
        }
        // A count of 0 or less, or a pass without count work, forces null, and applying null
        // clears the subtitle.
        if ((dirtyFlags & 6) == 0 || !indexCountNotZero) {
            subtitleTextCount = null;
        }
        if ((dirtyFlags & 5) != 0) {
            ViewStateHelper.setViewSelected(this.iconView, isSelected);
            this.divider.setVisibility(subtitleTextVisibility);
            this.lensGroup.setVisibility(subtitleTextVisibility);
            ViewStateHelper.setViewSelected(this.subtitleText, isSelected);
        }
        // The title is selected only when the count is negative, and the subtitle shows the count
        // text or is cleared.
        if ((dirtyFlags & 6) != 0) {
            ViewStateHelper.setViewSelected(this.titleText, indexCountZero);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextCount);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        LensSelectBinding.sViewsWithIds.put(R.id.gv_lens_select, 6);
    }
}
