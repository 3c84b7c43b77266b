/*
 * Binds the camera preview screen to a CameraHomeViewModel. Ten observable sources, LiveData and
 * observable fields from the model and its StateStore plus two included layout bindings, are local
 * fields 0 to 9, each with its own dirty bit; bit 0x400 marks a new model and 0x800 a full rebind.
 * Change callbacks only set bits; executeBindings snapshots and clears them, reads only the
 * sources a set bit needs, pushes results into views and into the two includes, then runs the
 * includes' bindings. Taps on four image buttons come back through onItemClick and are forwarded
 * to the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model.PreviewState;
import app.model.store.StateStore;
import app.ui.listener.ItemClickListener;

import com.sydalix.camera.bean.StateItem;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;
import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;
import com.sydalix.render.view.RenderView;

public class PreviewBinding extends MainPanelBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor with ids 2, 1, 4 and 3 respectively; they are attached to
     * views only during a full rebind (bit 0x800).
     */
    private final View.OnClickListener clickListenerBack;
    private final View.OnClickListener clickListenerRecord;
    private final View.OnClickListener clickListenerAlbum;
    private final View.OnClickListener clickListenerSettings;
    /**
     * Pending-change bits guarded by this object's monitor: 0x1 through 0x200 belong to local
     * fields 0 through 9 (field n owns bit 1 << n), 0x400 to a new model and 0x800 to a full
     * rebind. Bits from 0x1000 upward are only ever set on executeBindings' local copy.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    /**
     * These two views are kept here because the superclass constructor call below is not given
     * slots 13 and 5.
     */
    private final LinearLayout volumeLayout;
    private final ProgressBar shootingProgressBar;

    static {
        // The root (index 0) contains two included layouts whose bindings land in slots 16 and 17
        // of the 26-slot array; the id map places views that carry no binding tag in slots 18 to
        // 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"layout_priview_action_bar", "layout_lens_select"}, new int[]{16, 17}, new int[]{R.layout.layout_priview_action_bar, R.layout.layout_lens_select});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.render_view, 18);
        sViewsWithIds.put(R.id.lv_notice, 19);
        sViewsWithIds.put(R.id.rl_operation, 20);
        sViewsWithIds.put(R.id.iv_album, 21);
        sViewsWithIds.put(R.id.histogram_bg, 22);
        sViewsWithIds.put(R.id.iv_histogram_cancel, 23);
        sViewsWithIds.put(R.id.tv_left, 24);
        sViewsWithIds.put(R.id.tv_right, 25);
    }

    public PreviewBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and fills a 26-entry array indexed by the tag
        // numbers and by sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 1, the camera params LiveData: a change reported with field id 0 sets bit 0x2 so
     * the next pass rereads it; any other field id is ignored and reported as not handled.
     */
    private boolean onChangeStateItem(androidx.lifecycle.MutableLiveData<PreviewState> p, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, the StateStore take-picture LiveData, owns bit 0x4.
     */
    private boolean onChangeCaptureCount(androidx.lifecycle.MutableLiveData<Integer> p, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, the take-picture visibility LiveData, owns bit 0x10.
     */
    private boolean onChangeRecording(androidx.lifecycle.MutableLiveData<Boolean> p, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 16L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 23 is accepted; a value of another type under that id fails the cast with
            // ClassCastException, and any other id returns false.
            case 23: {
                setViewModel((CameraHomeViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(CameraHomeViewModel ViewModel) {
        // Setting bit 0x400 forces every derived value to be recomputed, because each mask in
        // executeBindings contains 0x400; then property 23 observers are notified and a rebind is
        // scheduled.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Local field 3, the StateStore capture-mode LiveData, owns bit 0x8.
     */
    private boolean onChangeHistogramTitle(androidx.lifecycle.MutableLiveData<String> p0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9, the StateStore output-mode LiveData, owns bit 0x200.
     */
    private boolean onChangeHistogramValue(androidx.lifecycle.MutableLiveData<Integer> p, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 512L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner so LiveData bound inside them follows this screen's
        // lifecycle too.
        this.includeHeader.setLifecycleOwner(lifecycleOwner);
        this.includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change to its handler by local field id, the same id used in the registration
        // calls in executeBindings; ids 0 and 6 carry the two included bindings. Returning true
        // tells ViewDataBinding the change was handled, which makes it request a rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelPreview((DeviceInfoBinding) object, fieldId);
            }
            case 1: {
                return onChangeStateItem((androidx.lifecycle.MutableLiveData<PreviewState>) object, fieldId);
            }
            case 2: {
                return onChangeCaptureCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onChangeHistogramTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeRecording((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeBusy((ObservableBoolean) object, fieldId);
            }
            case 6: {
                return onChangeLensSelect((GridPanelBinding) object, fieldId);
            }
            case 7: {
                return onChangeVisibility((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            }
            case 8: {
                return onChangeSelected((ObservableInt) object, fieldId);
            }
            case 9: {
                return onChangeHistogramValue((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Local field 0, the header include, owns bit 0x1.
     */
    private boolean onChangeViewModelPreview(DeviceInfoBinding ViewModelPreview, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, the controls-enabled ObservableBoolean, owns bit 0x20.
     */
    private boolean onChangeBusy(ObservableBoolean Busy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 32L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, the lens-select include, owns bit 0x40.
     */
    private boolean onChangeLensSelect(GridPanelBinding LensSelect, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 64L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7, the model's shooting-state LiveData, owns bit 0x80.
     */
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<Integer> p, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8, the single-lens ObservableInt, owns bit 0x100.
     */
    private boolean onChangeSelected(ObservableInt Selected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 256L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means changes that arrive while views are
        // being updated set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraHomeViewModel ViewModel = this.viewModel;
        int settingVisibility = 0;
        PreviewState cameraViewModelGetCameraParamsLiveGet;
        int shutterStatusGet;
        int shootingVisibility;
        boolean shutterStatusGet1Equals2;
        boolean shutterStatusGet1Equals0;
        int previewMode;
        String mediaFormat;
        int leftChannelVolume;
        String textPhoto;
        int rightChannelVolume;
        int takePictureVisibility;
        int controlsVisibility;
        // Each mask selects the sources whose change (or a full rebind, 0x800) needs the value
        if ((dirtyFlags & 0xfbeL) != 0) {
            // 0xc02 covers camera params, new model or full rebind. Example: a new PreviewState
            // posted sets 0x2, so this block rereads it; a null model, LiveData, state or state
            // item leaves the text null and both volumes 0.
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData cameraParamsLive;
                if (ViewModel != null) {
                    cameraParamsLive = ViewModel.getCameraParamsLive();
                } else {
                    cameraParamsLive = null;
                }
                // Re-registering each pass moves the observer to whichever LiveData the current
                // model returns, or drops it when that is null.
                updateLiveDataRegistration(1, cameraParamsLive);

                if (cameraParamsLive != null) {
                    cameraViewModelGetCameraParamsLiveGet = (PreviewState) cameraParamsLive.getValue();
                } else {
                    cameraViewModelGetCameraParamsLiveGet = null;
                }

                StateItem cameraViewModelGetCameraParamsLiveGetStateItemGet;
                if (cameraViewModelGetCameraParamsLiveGet != null) {
                    mediaFormat = cameraViewModelGetCameraParamsLiveGet.getMediaFormat();
                    cameraViewModelGetCameraParamsLiveGetStateItemGet = cameraViewModelGetCameraParamsLiveGet.getStateItem();
                } else {
                    mediaFormat = null;
                    cameraViewModelGetCameraParamsLiveGetStateItemGet = null;
                }

                if (cameraViewModelGetCameraParamsLiveGetStateItemGet != null) {
                    leftChannelVolume = cameraViewModelGetCameraParamsLiveGetStateItemGet.getLeftChannelVolume();
                    rightChannelVolume = cameraViewModelGetCameraParamsLiveGetStateItemGet.getRightChannelVolume();
                } else {
                    rightChannelVolume = 0;
                    leftChannelVolume = 0;
                }
            } else {
                rightChannelVolume = 0;
                leftChannelVolume = 0;
                cameraViewModelGetCameraParamsLiveGet = null;
                mediaFormat = null;
            }

            // The ObservableBoolean from getControlsEnabled is registered as field 5; false or a
            // missing field gives INVISIBLE, true gives VISIBLE, later applied to three
            // containers.
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableBoolean busy;
                if (ViewModel != null) {
                    busy = ViewModel.getControlsEnabled();
                } else {
                    busy = null;
                }
                updateRegistration(5, busy);

                boolean controlsEnabledGet;
                if (busy != null) {
                    controlsEnabledGet = busy.get();
                } else {
                    controlsEnabledGet = false;
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (controlsEnabledGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                controlsVisibility = !controlsEnabledGet ? View.INVISIBLE : View.VISIBLE;
            } else {
                controlsVisibility = 0;
            }

            // Shooting state is also read when only capture mode (0x8) changed, because
            // updateShootModeIcon needs both values; the progress visibility itself is recomputed
            // only under 0xc80.
            if ((dirtyFlags & 0xc88L) != 0) {
                LiveData shootingState;
                if (ViewModel != null) {
                    shootingState = ViewModel.getShootingState();
                } else {
                    shootingState = null;
                }
                updateLiveDataRegistration(7, shootingState);
                // safeUnbox turns a missing value into 0; only state 2 makes shootingVisibility
                // VISIBLE, so 0, 1 or an unset value hide the progress bar and hint with GONE.
                shutterStatusGet = ViewDataBinding.safeUnbox(shootingState != null ? (Integer) shootingState.getValue() : null);

                if ((dirtyFlags & 0xc80L) != 0) {
                    boolean shutterStatusGetEquals2 = shutterStatusGet == 2;
                    if ((dirtyFlags & 0xc80L) != 0) {
                        if (shutterStatusGetEquals2) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    shootingVisibility = !shutterStatusGetEquals2 ? View.GONE : View.VISIBLE;
                } else {
                    shootingVisibility = 0;
                }
            } else {
                shutterStatusGet = 0;
                shootingVisibility = 0;
            }

            // 0xe9c is the union of the StateStore masks below (0xc04, 0xc88, 0xc10, 0xe00), so
            // the store is fetched once whenever any of them will be read.
            if ((dirtyFlags & 0xe9cL) != 0) {
                StateStore cameraViewModelStateStoreGet;
                if (ViewModel != null) {
                    cameraViewModelStateStoreGet = ViewModel.getStateStore();
                } else {
                    cameraViewModelStateStoreGet = null;
                }

                if ((dirtyFlags & 0xc04L) != 0) {
                    LiveData recordingLive;
                    if (cameraViewModelStateStoreGet != null) {
                        recordingLive = cameraViewModelStateStoreGet.getTakePictureLive();
                    } else {
                        recordingLive = null;
                    }
                    updateLiveDataRegistration(2, recordingLive);
                    int shutterStatusGet1 = ViewDataBinding.safeUnbox(recordingLive != null ? (Integer) recordingLive.getValue() : null);
                    // Example: a take-picture value of 2 selects ivShare; 0, or no value, selects
                    // ivRecord and ivPhoto; any other value selects none.
                    shutterStatusGet1Equals2 = shutterStatusGet1 == 2;
                    shutterStatusGet1Equals0 = shutterStatusGet1 == 0;
                } else {
                    shutterStatusGet1Equals2 = false;
                    shutterStatusGet1Equals0 = false;
                }

                // Read under 0xc88, not just 0xc08, so textPhoto is ready when only the shooting
                // state (0x80) changed and updateShootModeIcon must rerun.
                if ((dirtyFlags & 0xc88L) != 0) {
                    LiveData cameraParamsLiveGet;
                    if (cameraViewModelStateStoreGet != null) {
                        cameraParamsLiveGet = cameraViewModelStateStoreGet.getCaptureMode();
                    } else {
                        cameraParamsLiveGet = null;
                    }
                    updateLiveDataRegistration(3, cameraParamsLiveGet);
                    if (cameraParamsLiveGet != null) {
                        textPhoto = (String) cameraParamsLiveGet.getValue();
                    } else {
                        textPhoto = null;
                    }
                } else {
                    textPhoto = null;
                }

                if ((dirtyFlags & 0xc10L) != 0) {
                    LiveData cameraViewModelTakePictureLiveGet;
                    if (cameraViewModelStateStoreGet != null) {
                        cameraViewModelTakePictureLiveGet = cameraViewModelStateStoreGet.getTakePictureVisibility();
                    } else {
                        cameraViewModelTakePictureLiveGet = null;
                    }
                    updateLiveDataRegistration(4, cameraViewModelTakePictureLiveGet);
                    // A null or false value becomes false and gives INVISIBLE for the bottom
                    // layout and overlay.
                    boolean cameraViewModelTakePictureLiveGetBoolean = ViewDataBinding.safeUnbox(cameraViewModelTakePictureLiveGet != null ? (Boolean) cameraViewModelTakePictureLiveGet.getValue() : null);
                    if ((dirtyFlags & 0xc10L) != 0) {
                        if (cameraViewModelTakePictureLiveGetBoolean) {
                            dirtyFlags |= 0x80000L;
                        } else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                    takePictureVisibility = !cameraViewModelTakePictureLiveGetBoolean ? View.INVISIBLE : View.VISIBLE;
                } else {
                    takePictureVisibility = 0;
                }

                if ((dirtyFlags & 0xe00L) != 0) {
                    LiveData previewModeLive;
                    if (cameraViewModelStateStoreGet != null) {
                        previewModeLive = cameraViewModelStateStoreGet.getOutputMode();
                    } else {
                        previewModeLive = null;
                    }
                    updateLiveDataRegistration(9, previewModeLive);
                    // A missing output-mode value unboxes to 0 before it is passed to
                    // setPreviewModeIcon.
                    previewMode = ViewDataBinding.safeUnbox(previewModeLive != null ? (Integer) previewModeLive.getValue() : null);
                } else {
                    previewMode = 0;
                }
            } else {
                previewMode = 0;
                takePictureVisibility = 0;
                shutterStatusGet1Equals2 = false;
                shutterStatusGet1Equals0 = false;
                textPhoto = null;
            }

            // The single-lens state comes from the model itself rather than the StateStore. A
            // value above 0, such as 2, hides ivSetting with INVISIBLE; 0 or a missing field
            // leaves settingVisibility at its initial 0, which is View.VISIBLE.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableInt singleLensStateGet;
                if (ViewModel != null) {
                    singleLensStateGet = ViewModel.getSingleLensState();
                } else {
                    singleLensStateGet = null;
                }
                updateRegistration(8, singleLensStateGet);

                boolean singleLensStateGetIntGreaterThan0 = (singleLensStateGet != null ? singleLensStateGet.get() : 0) > 0;
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (singleLensStateGetIntGreaterThan0) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (singleLensStateGetIntGreaterThan0) {
                    settingVisibility = View.INVISIBLE;
                }
            }
        } else {
            settingVisibility = 0;
            leftChannelVolume = 0;
            previewMode = 0;
            rightChannelVolume = 0;
            shutterStatusGet = 0;
            shutterStatusGet1Equals2 = false;
            takePictureVisibility = 0;
            shutterStatusGet1Equals0 = false;
            controlsVisibility = 0;
            shootingVisibility = 0;
            mediaFormat = null;
            cameraViewModelGetCameraParamsLiveGet = null;
            textPhoto = null;
        }

        // Listeners never change after construction, so they are attached only on a full rebind.
        // Taps route as ivShare to id 3 (onShutterClick(2)), ivSetting to id 4 (switchMode),
        // ivCamera to id 2 (startShooting), ivRecord to id 1 (onShutterClick(0)).
        if ((dirtyFlags & 0x800L) != 0) {
            this.ivShare.setOnClickListener(this.clickListenerSettings);
            this.ivSetting.setOnClickListener(this.clickListenerAlbum);
            this.ivCamera.setOnClickListener(this.clickListenerBack);
            this.ivRecord.setOnClickListener(this.clickListenerRecord);
        }
        // Each view update is guarded by the mask of the sources it reads, so views whose sources
        // did not change keep their current state.
        if ((dirtyFlags & 0xc04L) != 0) {
            ViewStateHelper.setViewSelected(this.ivShare, shutterStatusGet1Equals2);
            ViewStateHelper.setViewSelected(this.ivRecord, shutterStatusGet1Equals0);
            ViewStateHelper.setViewSelected(this.ivPhoto, shutterStatusGet1Equals0);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            ViewStateHelper.setModeButtonState(this.ivShare, shutterStatusGet, 4);
            // This only hands the state to the header include; its own bindings apply it when
            // executeBindingsOn runs at the end.
            this.includeHeader.setDeviceState(shutterStatusGet);
            this.shootingProgressBar.setVisibility(shootingVisibility);
            this.tvHint.setVisibility(shootingVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.ivSetting.setVisibility(settingVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            ViewStateHelper.setPreviewModeIcon(this.ivSetting, previewMode);
        }
        if ((dirtyFlags & 0xc88L) != 0) {
            ViewStateHelper.updateShootModeIcon(this.ivCamera, textPhoto, shutterStatusGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            ViewStateHelper.setImageFromCache(this.ivRecord, textPhoto);
            this.includeHeader.setDeviceName(textPhoto);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.includeHeader.setDeviceInfo(cameraViewModelGetCameraParamsLiveGet);
            TextViewBindingAdapter.setText(this.tvTitle, mediaFormat);
            this.progressLoading.setProgress(leftChannelVolume);
            this.progressBar.setProgress(rightChannelVolume);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.layoutBottom.setVisibility(takePictureVisibility);
            this.viewOverlay.setVisibility(takePictureVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.layoutContent.setVisibility(controlsVisibility);
            this.volumeLayout.setVisibility(controlsVisibility);
            this.layoutPanel.setVisibility(controlsVisibility);
        }
        // The includes run after this binding has pushed values into them, so the header updates
        // set above take effect in the same pass.
        ViewDataBinding.executeBindingsOn(this.includeHeader);
        ViewDataBinding.executeBindingsOn(this.includeTitle);
    }

    @Override
    public final void onItemClick(int item, View view) {
        switch (item) {
            case 1: {
                CameraHomeViewModel ViewModel = this.viewModel;
                boolean viewModelNotNull = (ViewModel != null);
                if (viewModelNotNull) {
                    ViewModel.onShutterClick(0);
                }
                break;
            }
            case 2: {
                CameraHomeViewModel ViewModel = this.viewModel;
                boolean viewModelNotNull = (ViewModel != null);
                if (viewModelNotNull) {
                    ViewModel.startShooting();
                }
                break;
            }
            case 4: {
                CameraHomeViewModel ViewModel = this.viewModel;
                boolean viewModelNotNull = (ViewModel != null);
                if (viewModelNotNull) {
                    ViewModel.switchMode();
                }
                break;
            }
            case 3: {
                CameraHomeViewModel ViewModel = this.viewModel;
                boolean viewModelNotNull = (ViewModel != null);
                if (viewModelNotNull) {
                    ViewModel.onShutterClick(2);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either include counts too, since their bindings run as part of this
        // binding's pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeHeader.hasPendingBindings()) {
            return true;
        }
        if (this.includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 alone is enough because every mask in executeBindings contains it, so the next
            // pass recomputes every value and reattaches listeners; the includes are invalidated
            // so their bindings rerun as well.
            mDirtyFlags = 0x800L;
        }

        this.includeHeader.invalidateAll();
        this.includeTitle.invalidateAll();
        requestRebind();
    }

    private PreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields, ids 0 to 9, match the cases in onFieldChange. Slots are cast in the
        // superclass parameter order: 16 and 17 are the included bindings, 18 to 25 views found by
        // id, the rest tagged views.
        super(bindingComponent, root, 10
                , (View) bindings[22]
                , (ImageView) bindings[21]
                , (ImageView) bindings[23]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (DeviceInfoBinding) bindings[16]
                , (RelativeLayout) bindings[8]
                , (GridPanelBinding) bindings[17]
                , (RelativeLayout) bindings[10]
                , (ListView) bindings[19]
                , (TextView) bindings[15]
                , (ProgressBar) bindings[12]
                , (ProgressBar) bindings[14]
                , (RenderView) bindings[18]
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[20]
                , (View) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
        );
        // -1 marks everything pending until invalidateAll at the end narrows the flags to 0x800.
        this.mDirtyFlags = -1L;
        // Clearing each tag removes the binding marker mapBindings used to find the view once the
        // view has been captured.
        this.ivShare.setTag(null);
        this.ivSetting.setTag(null);
        this.ivCamera.setTag(null);
        this.ivRecord.setTag(null);
        this.ivPhoto.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutContent.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.volumeLayout = (LinearLayout) bindings[13];
        this.volumeLayout.setTag(null);
        this.shootingProgressBar = (ProgressBar) bindings[5];
        this.shootingProgressBar.setTag(null);
        this.tvTitle.setTag(null);
        this.progressLoading.setTag(null);
        this.progressBar.setTag(null);
        this.layoutPanel.setTag(null);
        this.viewOverlay.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // Each listener gets this binding as its callback plus the id that onItemClick switches
        // on.
        this.clickListenerBack = new ItemClickListener(this, 2);
        this.clickListenerRecord = new ItemClickListener(this, 1);
        this.clickListenerAlbum = new ItemClickListener(this, 4);
        this.clickListenerSettings = new ItemClickListener(this, 3);
        invalidateAll();
    }

}
