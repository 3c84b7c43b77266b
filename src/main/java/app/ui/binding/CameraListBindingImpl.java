/*
 * Binds a WifiConnectViewModel to the camera list screen and drives an included empty-camera
 * dialog. Two ObservableBooleans on the model are watched: isReady chooses whether the dialog or
 * the camera group is visible, and isConnecting is forwarded to the dialog's setEmpty. Changes
 * arrive through onFieldChange, which sets a dirty bit. executeBindings then reads the model,
 * refreshes the subscriptions, writes visibility and finishes by running the child binding's own
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;

public class CameraListBindingImpl extends CameraListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final Group emptyGroup;
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout mboundView1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The layout in slot 1 includes dialog_camera_empty, whose binding is placed in slot 3 and
        // later cast to EmptyCameraDialogBinding. The 9 slots cover the root, two tagged views,
        // the include and five id-mapped views.
        sIncludes.setIncludes(1, new String[]{"dialog_camera_empty"}, new int[]{3}, new int[]{R.layout.dialog_camera_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_camera_list, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.available_camera, 6);
        sViewsWithIds.put(R.id.iv_refresh, 7);
        sViewsWithIds.put(R.id.rv_camera_list, 8);
    }

    public CameraListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private CameraListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // There are three observable slots: 0 for isConnecting, 1 for isReady and 2 for the
        // included binding, matching the dispatch in onFieldChange.
        super(bindingComponent, view, 3, (TextView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[7], (EmptyCameraDialogBinding) bindings[3], (RecyclerView) bindings[8], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.emptyGroup = (Group) bindings[2];
        this.emptyGroup.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 sits in all three masks that executeBindings tests (27, 26 and 25), so a full
            // invalidation rebinds every expression. The child is invalidated too.
            this.mDirtyFlags = 16;
        }
        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work if the included binding has any, even when the parent's
        // own flags are clear.
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (28 == variableId) {
            variableSet = true;
            setViewModel((WifiConnectViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WifiConnectViewModel wifiConnectViewModel) {
        this.viewModel = wifiConnectViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dirty bits are 1 for isConnecting, 2 for isReady, 4 for the included binding, 8 for the
        // view model and 16 for invalidateAll.
        if (localFieldId == 0) {
            return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeEmptyVisibility((ObservableBoolean) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeEmptyLayout((EmptyCameraDialogBinding) object, fieldId);
    }

    private boolean onChangeLoading(ObservableBoolean observableBoolean, int fieldId) {
        // Only fieldId 0, the whole-value change that an ObservableBoolean reports, marks the
        // binding dirty. Other ids return false and cause no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeEmptyVisibility(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeEmptyLayout(EmptyCameraDialogBinding emptyCameraDialogBinding, int fieldId) {
        if (fieldId != 0) {
            // Bit 4 lies outside every mask that executeBindings tests. A change in the child
            // therefore only brings a pass that ends in executeBindingsOn.
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean showEmptyObservable;
        ObservableBoolean loadingObservable;
        int emptyLayoutVisibility;
        int emptyGroupVisibility;
        boolean showEmpty;
        boolean loading;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WifiConnectViewModel wifiConnectViewModel = this.viewModel;
        if ((27 & dirtyFlags) != 0) {
            // Mask 26 covers isReady, a new view model or a full invalidation. Mask 25 below
            // covers isConnecting, a new view model or a full invalidation.
            if ((dirtyFlags & 26) != 0) {
                if (wifiConnectViewModel != null) {
                    showEmptyObservable = wifiConnectViewModel.isReady;
                } else {
                    showEmptyObservable = null;
                }
                // updateRegistration subscribes slot 1 to the current observable and drops any
                // earlier one, so swapping view models moves the listener. A null observable just
                // unregisters it.
                updateRegistration(1, showEmptyObservable);
                if (showEmptyObservable != null) {
                    showEmpty = showEmptyObservable.get();
                } else {
                    // A null model or observable counts as false, which hides the dialog root and
                    // shows the camera group. If isReady is true, the dialog is visible (0) and
                    // the group is gone (8).
                    showEmpty = false;
                }
                if ((dirtyFlags & 26) != 0) {
                    dirtyFlags |= showEmpty ? 256 : 128;
                }
                if ((dirtyFlags & 26) != 0) {
                    dirtyFlags |= showEmpty ? 64 : 32;
                }
                // the empty layout and the camera group are shown alternately
                emptyLayoutVisibility = showEmpty ? 0 : 8;
                emptyGroupVisibility = showEmpty ? 8 : 0;
            } else {
                emptyLayoutVisibility = 0;
                emptyGroupVisibility = 0;
            }
            if ((dirtyFlags & 25) != 0) {
                if (wifiConnectViewModel != null) {
                    loadingObservable = wifiConnectViewModel.isConnecting;
                } else {
                    loadingObservable = null;
                }
                updateRegistration(0, loadingObservable);
                // A missing model or observable passes false to setEmpty.
                loading = loadingObservable != null ? loadingObservable.get() : false;
            } else {
                loading = false;
            }
        } else {
            emptyGroupVisibility = 0;
            emptyLayoutVisibility = 0;
            loading = false;
        }
        if ((dirtyFlags & 25) != 0) {
            this.emptyLayout.setEmpty(loading);
        }
        // Visibility is written only when mask 26 is set, so the default values of 0 in the other
        // branches never reach the views.
        if ((26 & dirtyFlags) != 0) {
            this.emptyLayout.getRoot().setVisibility(emptyLayoutVisibility);
            this.emptyGroup.setVisibility(emptyGroupVisibility);
        }
        // Runs the child's pending bindings in the same pass, after setEmpty has marked it dirty.
        ViewDataBinding.executeBindingsOn(this.emptyLayout);
    }
}
