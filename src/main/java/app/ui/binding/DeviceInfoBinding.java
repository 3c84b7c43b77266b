/*
 * Abstract holder for a device status layout. It keeps sixteen view references fixed at
 * construction and declares three abstract setters for deviceName, deviceInfo and deviceState. The
 * protected variable fields hold the values a concrete subclass binds from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.PreviewState;

public abstract class DeviceInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView batteryIcon;
    @NonNull
    public final ImageView cameraIcon;
    @NonNull
    public final TextView firmwareText;
    @NonNull
    public final TextView macText;
    @NonNull
    public final TextView modelText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView storageIcon;
    @NonNull
    public final TextView serialText;
    @NonNull
    public final ImageView signalIcon;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ImageView wifiIcon;
    @NonNull public final ImageView lensIcon;
    @NonNull public final ImageView lensName;
    @NonNull public final ImageView lensStatus;
    @Nullable
    protected String deviceName;
    /**
     * Starts null.
     */
    @Nullable
    protected PreviewState deviceInfo;
    /**
     * A primitive int, so it reads 0 until a value is stored.
     */
    protected int deviceState;

    /**
     * Views are stored by position, not by parameter name: ivPreviewIcon becomes thumbnail,
     * tvSerialNumber becomes serialText and tvVersion becomes firmwareText, so callers must pass
     * views in exactly this order.
     */
    protected DeviceInfoBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final ImageView ivPreviewIcon, final ImageView ivCameraIcon, final ImageView ivWifiIcon, final ImageView ivBatteryIcon, final ImageView ivSignal, final ImageView ivStorage, final ImageView ivStatusIcon, final TextView versionText, final ImageView ivLensIcon
            , final ImageView ivLensName, final ImageView ivLensStatus, final TextView modelText, final TextView tvSerialNumber, final TextView tvVersion, final TextView firmwareText, final TextView macText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.thumbnail = ivPreviewIcon;
        this.cameraIcon = ivCameraIcon;
        this.wifiIcon = ivWifiIcon;
        this.batteryIcon = ivBatteryIcon;
        this.signalIcon = ivSignal;
        this.storageIcon = ivStorage;
        this.statusIcon = ivStatusIcon;
        this.versionText = versionText;
        this.lensIcon=ivLensIcon;
        this.lensName=ivLensName;
        this.lensStatus=ivLensStatus;
        this.modelText = modelText;
        this.serialText = tvSerialNumber;
        this.firmwareText = tvVersion;
        this.macText = macText;
    }

    public abstract void setDeviceName(@Nullable final String deviceName);

    public abstract void setDeviceInfo(@Nullable final PreviewState deviceInfo);

    public abstract void setDeviceState(final int deviceState);
}
