/*
 * Fills the camera details screen from a DeviceInfo. setInfo stores the value, marks it dirty and
 * asks for a rebind. The framework later calls executeBindings, which copies the serial, product
 * name, battery level, firmware status, version and storage text into their views and toggles the
 * upgrade button's selected state. Dirty bits record why a pass is due: 1 for a new DeviceInfo and
 * 2 for invalidateAll. A pass does work only if one of them is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.DeviceInfo;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;
import com.sydalix.obsidianpro.ui.custom.view.DrawableCenterTextView;

public class CameraInfoBindingImpl extends CameraInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns. Slot 0 is the root and
     * slots 1 to 6 are the tagged text views the expressions write to, so 21 slots are needed in
     * all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.guideline2, 7);
        sViewsWithIds.put(R.id.line_right, 8);
        sViewsWithIds.put(R.id.layer_camera, 9);
        sViewsWithIds.put(R.id.layer_version, 10);
        sViewsWithIds.put(R.id.layer_camera_info, 11);
        sViewsWithIds.put(R.id.tv_camera_icon, 12);
        sViewsWithIds.put(R.id.bt_disconnect, 13);
        sViewsWithIds.put(R.id.tv_app_version_title, 14);
        sViewsWithIds.put(R.id.tv_firmware_version_title, 15);
        sViewsWithIds.put(R.id.tv_camera_title, 16);
        sViewsWithIds.put(R.id.tv_electricity_title, 17);
        sViewsWithIds.put(R.id.tv_ssid_title, 18);
        sViewsWithIds.put(R.id.tv_start_capture, 19);
        sViewsWithIds.put(R.id.tv_start_live, 20);
    }

    public CameraInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private CameraInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[13], (Guideline) bindings[7], (View) bindings[9], (View) bindings[11], (View) bindings[10], (Guideline) bindings[8], (TextView) bindings[1], (TextView) bindings[14], (ImageView) bindings[12], (TextView) bindings[4], (TextView) bindings[16], (TextView) bindings[5], (TextView) bindings[17], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[18], (DrawableCenterTextView) bindings[19], (DrawableCenterTextView) bindings[20]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. setRootTag then links the
        // root back to this binding, and invalidateAll schedules the first full pass.
        this.rootLayout.setTag(null);
        this.appVersionText.setTag(null);
        this.ssidText.setTag(null);
        this.batteryText.setTag(null);
        this.upgradeButton.setTag(null);
        this.firmwareText.setTag(null);
        this.storageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. Bit 2 alone is enough because
            // executeBindings tests mask 3, which covers both reasons.
            this.mDirtyFlags = 2;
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
        // Id 14 is the only variable this binding accepts. Any other id returns false, so the
        // caller can tell it was not handled.
        if (14 == variableId) {
            variableSet = true;
            setInfo((DeviceInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(DeviceInfo deviceInfo) {
        // The field is written before the dirty bit is set, so a pass that sees bit 1 also sees
        // the new value.
        this.info = deviceInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so no field
        // change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String storageInfo;
        String firmwareStatus;
        String productName;
        String serial;
        String batteryLevel;
        String version;
        boolean enabled;
        synchronized (this) {
            // Flags are read and cleared under the lock. A setInfo that arrives during the pass
            // therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceInfo deviceInfo = this.info;
        if ((dirtyFlags & 3) != 0) {
            if (deviceInfo != null) {
                batteryLevel = deviceInfo.getBatteryLevel();
                enabled = deviceInfo.isEnabled();
                version = deviceInfo.getVersion();
                serial = deviceInfo.getSerial();
                storageInfo = deviceInfo.getStorageInfo();
                productName = deviceInfo.getProductName();
            } else {
                storageInfo = null;
                batteryLevel = null;
                serial = null;
                productName = null;
                version = null;
                enabled = false;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= enabled ? 8 : 4;
            }
            // For example, isEnabled true gives str_new_firmware and a selected upgrade button;
            // false gives str_latest and an unselected one.
            firmwareStatus = this.upgradeButton.getResources().getString(enabled ? R.string.str_new_firmware : R.string.str_latest);
        } else {
            storageInfo = null;
            batteryLevel = null;
            serial = null;
            productName = null;
            version = null;
            firmwareStatus = null;
            enabled = false;
        }
        if ((dirtyFlags & 3) != 0) {
            // appVersionText gets the serial and ssidText the product name.
            TextViewBindingAdapter.setText(this.appVersionText, serial);
            TextViewBindingAdapter.setText(this.ssidText, productName);
            TextViewBindingAdapter.setText(this.batteryText, batteryLevel);
            TextViewBindingAdapter.setText(this.upgradeButton, firmwareStatus);
            // The selected state of upgradeButton follows the enabled flag.
            ViewStateHelper.setViewSelected(this.upgradeButton, enabled);
            TextViewBindingAdapter.setText(this.firmwareText, version);
            TextViewBindingAdapter.setText(this.storageText, storageInfo);
        }
    }
}
