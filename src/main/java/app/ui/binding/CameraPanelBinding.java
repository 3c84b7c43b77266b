/*
 * Binds the camera panel layout to a CameraStateViewModel. Setting the view model, or a change in
 * either observed LiveData (the connection flag or the camera info), sets bits in dirtyFlags and
 * requests a rebind. executeBindings then reads those bits, re-registers the observers and shows
 * either the included connected layout or the guide layout, never both. It also passes the camera
 * info into the included CameraInfoBinding and runs that binding's pending work. Clicks on the
 * primary button travel through an ItemClickListener to onItemClick, which calls onSettingsClick
 * on the view model when one is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.ItemClickListener;
import app.model.DeviceInfo;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;

/**
 * Binding for the camera panel. viewModel.getCameraConnected() switches between the connected layout
 * and the guide layout, and the included layout shows viewModel.getCameraInfo(). The primary
 * button forwards clicks to onSettingsClick.
 */
public class CameraPanelBinding extends CameraPanelBindingBase implements ItemClickListener.ItemClickCallback {

    /**
     * Declares one included layout, layout_camera_connected, under the view at index 0, and puts
     * its binding in slot 3. The size 12 matches the slot count that is passed to mapBindings.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Maps view ids to their slot in the bindings array. For example, R.id.btn_camera fills slot
     * 9, which the private constructor passes on as secondaryButton. Slots 0 to 2 are not listed
     * here.
     */
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES.setIncludes(0, new String[]{"layout_camera_connected"},
                new int[]{3},
                new int[]{R.layout.layout_camera_connected});
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_title, 4);
        VIEWS_WITH_IDS.put(R.id.iv_scan, 5);
        VIEWS_WITH_IDS.put(R.id.iv_camera_icon, 6);
        VIEWS_WITH_IDS.put(R.id.iv_how_connect, 7);
        VIEWS_WITH_IDS.put(R.id.tv_connect_guide, 8);
        VIEWS_WITH_IDS.put(R.id.btn_camera, 9);
        VIEWS_WITH_IDS.put(R.id.btn_ablum, 10);
        VIEWS_WITH_IDS.put(R.id.btn_more, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout cameraLayout;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout guideLayout;
    // variables
    private final android.view.View.OnClickListener cameraClickListener;

    /**
     * Bit set of pending work, starting with every bit set. The constructor's invalidateAll
     * overwrites it with 0x10. The bit meanings are listed in the flag mapping at the end of the
     * class.
     */
    private long dirtyFlags = -1L;
    public CameraPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree once and fills a 12-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private CameraPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 3. Slots 0 and 2 are the LiveData registered in
        // executeBindings, and slot 1 is handled as the included layout in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[11]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (CameraInfoBinding) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the tags on the views that were located for binding, so those tags are free for
        // other use.
        this.primaryButton.setTag(null);
        this.cameraLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.cameraLayout.setTag(null);
        this.guideLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.guideLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.cameraClickListener = new ItemClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the click listener and
        // reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any earlier bits instead of OR-ing into them. 0x10
                // alone still runs both data branches, because 0x10 & 0x19 and 0x10 & 0x1c are
                // both nonzero.
                dirtyFlags = 0x10L;
        }
        // Invalidates the included binding as well, so hasPendingBindings stays true until both
        // bindings have run.
        cameraConnectedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work here, even when this
        // binding's own flags are clear.
        if (cameraConnectedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding's LiveData observers follow the same
        // lifecycle.
        cameraConnectedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the only id accepted as this binding's viewModel variable, and setViewModel
        // notifies that same id. Any other id returns false.
        if (28 == variableId) {
            setViewModel((CameraStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x8, which is inside both 0x19 and 0x1c, so the next pass re-reads both LiveData fields
     * of the new model. With null, the panel shows the guide layout and the included layout
     * receives null info.
     */
    public void setViewModel(@androidx.annotation.Nullable CameraStateViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the viewModel variable changed.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 and 2 match the slots passed to updateLiveDataRegistration. Case 1 is the
        // included CameraInfoBinding. Each handler turns a change into its own dirty bit, and
        // returning true leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsConnected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeLayout((CameraInfoBinding) object, fieldId);
            case 2 :
                return onChangeCameraState((androidx.lifecycle.MutableLiveData<DeviceInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsConnected(androidx.lifecycle.MutableLiveData<Boolean> IsConnected, int fieldId) {
        // Only field id 0, which means a whole new value, sets 0x1. The true result asks for a
        // rebind, and 0x1 selects the connection branch through the 0x19 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLayout(CameraInfoBinding includeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraState(androidx.lifecycle.MutableLiveData<DeviceInfo> CameraState, int fieldId) {
        // Sets 0x4, which falls inside the 0x1c mask, so the camera info is pushed again on the
        // next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during the rest of
        // this method then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsConnected0View = 0;
        androidx.lifecycle.LiveData<DeviceInfo> viewModelCameraState = null;
        int viewModelIsConnectedIntViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnected = null;
        DeviceInfo viewModelCameraStateGetValue = null;
        int viewModelIsConnectedIntViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelIsConnectedGetValue = null;
        com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel viewModel = this.viewModel;
        boolean viewModelIsConnectedBoolean = false;

        // 0x1d is 0x19 | 0x1c. When only the included-layout bit 0x2 is set, neither read branch
        // runs.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraConnected()
                        viewModelIsConnected = viewModel.getCameraConnected();
                    }
                    // Re-registers slot 0 on every pass, so a replaced view model's LiveData is
                    // observed instead of the old one. Registering null stops observation.
                    updateLiveDataRegistration(0, viewModelIsConnected);


                    if (viewModelIsConnected != null) {
                        // read viewModel.getCameraConnected().getValue()
                        viewModelIsConnectedGetValue = viewModelIsConnected.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getCameraConnected().getValue())
                    viewModelIsConnectedBoolean = ViewDataBinding.safeUnbox(viewModelIsConnectedGetValue);
                // Records in the local copy which side of the conditional was chosen, using the
                // bits named in the flag mapping.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsConnectedBoolean) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.getCameraConnected().getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsConnectedIntViewVISIBLEViewGONE = ((viewModelIsConnectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewDataBinding.safeUnbox(viewModel.getCameraConnected().getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsConnectedIntViewGONEViewVISIBLE = ((viewModelIsConnectedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getCameraInfo()
                        viewModelCameraState = viewModel.getCameraInfo();
                    }
                    // Slot 2 observes the camera-info LiveData. A new value arrives in
                    // onChangeCameraState and sets 0x4.
                    updateLiveDataRegistration(2, viewModelCameraState);


                    if (viewModelCameraState != null) {
                        // read viewModel.getCameraInfo().getValue()
                        viewModelCameraStateGetValue = viewModelCameraState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            this.primaryButton.setOnClickListener(cameraClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Visibility is applied to the included layout's root view, not to cameraLayout.
            this.cameraConnectedLayout.getRoot().setVisibility(viewModelIsConnectedIntViewVISIBLEViewGONE);
            this.guideLayout.setVisibility(viewModelIsConnectedIntViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Can pass null when there is no view model or the LiveData has no value yet.
            this.cameraConnectedLayout.setInfo(viewModelCameraStateGetValue);
        }
        // Runs the included binding's pending updates, such as the info set just above, within the
        // same pass.
        ViewDataBinding.executeBindingsOn(cameraConnectedLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel viewModel = this.viewModel;



        // Clicks that arrive before a view model is set are dropped, so nothing is called on null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Forwards the clicked view unchanged. The position argument is not used here.
            viewModel.onSettingsClick(v);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.isConnected
        flag 1 (0x2L): includeLayout
        flag 2 (0x4L): viewModel.cameraState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isConnected.getValue()
        flag 6 (0x40L): viewModel.isConnected.getValue()
        flag 7 (0x80L): viewModel.isConnected.getValue() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.isConnected.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
