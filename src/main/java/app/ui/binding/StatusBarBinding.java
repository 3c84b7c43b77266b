/*
 * Binds three variables to the status bar views: an int device state, a PreviewState and a name
 * string. Each setter stores its value, sets a dirty bit under the object lock, notifies the
 * property id and requests a rebind. executeBindings later takes and clears the dirty bits. It
 * reads the PreviewState and its StateItem, turns status flags into view visibilities, and writes
 * to a view group only when a relevant bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.PreviewState;

import com.sydalix.camera.bean.StateItem;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

public class StatusBarBinding extends DeviceInfoBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 1: deviceState, 2: deviceInfo, 4: deviceName, 8: invalidateAll
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final ImageView mLeftIcon;

    static {
        // The title TextView gets index 18 in the bindings array and is passed to the superclass
        // from that slot.
        sViewsWithIds.put(R.id.tv_ios_title, 18);
    }

    public StatusBarBinding(DataBindingComponent bindingComponent, View view) {
        // 19 is the size of the bindings array that mapBindings fills, indices 0 to 18, which the
        // private constructor reads by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 15, 6 and 16 match those passed to notifyPropertyChanged by the setters. Any
        // other id leaves everything unchanged and returns false.
        if (15 == variableId) {
            setDeviceState((Integer) variable);
        } else if (6 == variableId) {
            setDeviceInfo((PreviewState) variable);
        } else if (16 != variableId) {
            variableSet = false;
        } else {
            setDeviceName((String) variable);
        }
        return variableSet;
    }

    @Override
    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
        // The lock guards the dirty bits against executeBindings, which reads and clears them
        // under the same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces the other bits, but 8 falls inside all three masks that
            // executeBindings tests (10, 13 and 9), so every view group is rebound.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    private StatusBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Views are taken from the bindings array by index. Index 0 is the root layout and index
        // 14 is the left icon, both kept in this class.
        super(bindingComponent, view, 0, (TextView) bindings[6], (ImageView) bindings[15], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (ImageView) bindings[16], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[13], (ImageView) bindings[12], (ImageView) bindings[17], (ImageView) bindings[2], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[18], (TextView) bindings[8]);
        this.titleText.setTag(null);
        this.thumbnail.setTag(null);
        this.cameraIcon.setTag(null);
        this.wifiIcon.setTag(null);
        this.batteryIcon.setTag(null);
        this.signalIcon.setTag(null);
        this.storageIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.versionText.setTag(null);
        this.lensIcon.setTag(null);
        this.lensName.setTag(null);
        this.lensStatus.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mLeftIcon = (ImageView) bindings[14];
        this.mLeftIcon.setTag(null);
        this.modelText.setTag(null);
        this.serialText.setTag(null);
        this.firmwareText.setTag(null);
        this.macText.setTag(null);
        setRootTag(view);
        // Ensures the first binding pass fills every view, not only those whose variables have
        // been set.
        invalidateAll();
    }

    @Override
    public void setDeviceInfo(PreviewState previewState) {
        this.deviceInfo = previewState;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and reset together under the lock. A setter called during
            // binding then marks a bit for the next pass instead of being cleared by this one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int state = this.deviceState;
        PreviewState previewState = this.deviceInfo;
        String name = this.deviceName;
        // Mask 10 is bits 2 and 8, so PreviewState views refresh when the info changed or
        // everything was invalidated.
        long infoDirty = dirtyFlags & 10;
        StateItem stateItem = null;
        String fNumber = null;
        String exposure;
        int mainPowerVisibility;
        String exposureMode;
        int iconResId;
        String title;
        String evCompensation;
        int wifiVisibility;
        int mainPowerValue;
        int hdmiVisibility;
        int gpsVisibility;
        int slavePowerValue;
        int chargingVisibility;
        int slavePowerVisibility;
        int microphoneVisibility;
        String remainingTime;
        if (infoDirty != 0) {
            // With no PreviewState, texts become null and the icon id 0. stateItem stays null, so
            // all status flags below default to false and the power values to 0.
            if (previewState != null) {
                fNumber = previewState.getFNumber();
                exposure = previewState.getExposure();
                iconResId = previewState.getIconResId();
                remainingTime = previewState.getRemainingTime();
                stateItem = previewState.getStateItem();
                title = previewState.getTitle();
                evCompensation = previewState.getEvCompensation();
                exposureMode = previewState.getExposureMode();
            } else {
                fNumber = null;
                exposure = null;
                exposureMode = null;
                remainingTime = null;
                title = null;
                evCompensation = null;
                iconResId = 0;
            }
            boolean wifiAvailable;
            boolean hdmiAvailable;
            boolean gpsAvailable;
            boolean batteryCharging;
            boolean microphoneAvailable;
            if (stateItem != null) {
                wifiAvailable = stateItem.isWifiAvailable();
                mainPowerValue = stateItem.getMainPowerValue();
                hdmiAvailable = stateItem.isHdmiAvailable();
                gpsAvailable = stateItem.isGpsAvailable();
                slavePowerValue = stateItem.getSlavePowerValue();
                batteryCharging = stateItem.isBatteryCharging();
                microphoneAvailable = stateItem.isMicrophoneAvailable();
            } else {
                microphoneAvailable = false;
                wifiAvailable = false;
                mainPowerValue = 0;
                hdmiAvailable = false;
                gpsAvailable = false;
                slavePowerValue = 0;
                batteryCharging = false;
            }
            if (infoDirty != 0) {
                dirtyFlags = dirtyFlags | (wifiAvailable ? 8192 : 4096);
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = dirtyFlags | (hdmiAvailable ? 512 : 256);
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = dirtyFlags | (gpsAvailable ? 131072 : 65536);
            }
            if ((dirtyFlags & 10) != 0) {
                if (batteryCharging) {
                    dirtyFlags = dirtyFlags | 32 | 128;
                } else {
                    dirtyFlags = dirtyFlags | 16 | 64;
                }
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = dirtyFlags | (microphoneAvailable ? 2048 : 1024);
            }
            // Visibility values are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE. A
            // missing wifi status keeps its space as INVISIBLE, while the other missing indicators
            // are removed as GONE.
            wifiVisibility = wifiAvailable ? 0 : 4;
            hdmiVisibility = hdmiAvailable ? 0 : 8;
            gpsVisibility = gpsAvailable ? 0 : 8;
            // While charging, the slave power view is GONE, the main power view is INVISIBLE and
            // the charging indicator is shown. When not charging, the reverse holds.
            slavePowerVisibility = batteryCharging ? 8 : 0;
            mainPowerVisibility = batteryCharging ? 4 : 0;
            boolean notCharging = !batteryCharging;
            microphoneVisibility = microphoneAvailable ? 0 : 8;
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = dirtyFlags | (notCharging ? 32768 : 16384);
            }
            chargingVisibility = notCharging ? 8 : 0;
        } else {
            remainingTime = null;
            evCompensation = null;
            title = null;
            exposure = null;
            exposureMode = null;
            mainPowerVisibility = 0;
            microphoneVisibility = 0;
            iconResId = 0;
            wifiVisibility = 0;
            mainPowerValue = 0;
            hdmiVisibility = 0;
            gpsVisibility = 0;
            slavePowerValue = 0;
            chargingVisibility = 0;
            slavePowerVisibility = 0;
        }
        // Mask 13 is bits 1, 4 and 8, covering changes to the state, the name or a full
        // invalidation.
        long nameDirty = dirtyFlags & 13;
        boolean isVideo;
        if (nameDirty != 0) {
            isVideo = "video".equals(name);
            if (nameDirty != 0) {
                if (isVideo) {
                    // Bit 524288 records that the name is "video" and is read by the blinking
                    // check below.
                    dirtyFlags = dirtyFlags | 524288;
                } else {
                    dirtyFlags = dirtyFlags | 262144;
                }
            }
        } else {
            isVideo = false;
        }
        long blinkDirty = dirtyFlags & 13;
        // Blinking is true only when the name is "video", the state is 3 and a state, name or
        // invalidate bit was set. For example, "video" with state 3 blinks, but "video" with state
        // 2 does not.
        boolean blinking = blinkDirty != 0 ? (isVideo ? (524288 & dirtyFlags) != 0 && state == 3 : false) : false;
        // All PreviewState and StateItem values are written in one block. Each view receives the
        // value it is given here, such as the exposure mode in titleText and the remaining time in
        // versionText.
        if ((dirtyFlags & 10) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, exposureMode);
            ViewStateHelper.setSignalLevel(this.thumbnail, slavePowerValue);
            this.thumbnail.setVisibility(slavePowerVisibility);
            this.cameraIcon.setVisibility(gpsVisibility);
            this.wifiIcon.setVisibility(hdmiVisibility);
            this.signalIcon.setVisibility(mainPowerVisibility);
            ViewStateHelper.setSignalLevel(this.signalIcon, mainPowerValue);
            ViewStateHelper.setImageResourceById(this.storageIcon, iconResId);
            this.statusIcon.setVisibility(microphoneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, remainingTime);
            this.lensStatus.setVisibility(wifiVisibility);
            this.mLeftIcon.setVisibility(chargingVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelText, fNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, exposure);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareText, evCompensation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, title);
        }
        // Mask 9 is bits 1 and 8, so both mode buttons update only when the device state changes
        // or after a full invalidation. Each button passes its own second argument to the helper.
        if ((dirtyFlags & 9) != 0) {
            ViewStateHelper.setModeButtonState(this.batteryIcon, state, 2);
            ViewStateHelper.setModeButtonState(this.lensName, state, 1);
        }
        // Blinking is reapplied under the same mask 13 test used to compute it, so a pass that
        // changes only the info leaves it untouched.
        if (blinkDirty != 0) {
            ViewStateHelper.setBlinking(this.lensIcon, blinking);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
