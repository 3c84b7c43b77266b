/*
 * Abstract data binding for a camera details layout. It publishes six text views and a capture
 * button as public fields, and it keeps the DeviceInfo that a subclass binds into them. The
 * constructor receives every view the layout maps but stores only those seven; the guidelines,
 * layers, title texts, icon and live button are taken and dropped. setInfo is left to the
 * subclass, which records the value here and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceInfo;
import com.sydalix.obsidianpro.ui.custom.view.DrawableCenterTextView;

public abstract class CameraInfoBinding extends ViewDataBinding {

    public final TextView appVersionText;
    public final TextView ssidText;
    public final TextView batteryText;
    public final TextView upgradeButton;
    public final TextView firmwareText;
    public final TextView storageText;
    public final DrawableCenterTextView startCaptureButton;

    /**
     * Holds the last value passed to setInfo. Null is allowed, and it leads the subclass to clear
     * every bound text.
     */
    protected DeviceInfo info;

    public abstract void setInfo(DeviceInfo deviceInfo);

    /**
     * The order of these parameters must match the casts in CameraInfoBindingImpl. The argument
     * localFieldCount is the number of observable slots.
     */
    protected CameraInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView disconnectButton, Guideline guideline, View cameraLayer, View cameraInfoLayer, View versionLayer, Guideline rightLine, TextView appVersionText, TextView appVersionTitle, ImageView cameraIcon, TextView ssidText, TextView cameraTitle, TextView batteryText, TextView electricityTitle, TextView upgradeButton, TextView firmwareText, TextView firmwareVersionTitle, TextView storageText, TextView ssidTitle, DrawableCenterTextView startCaptureButton, DrawableCenterTextView startLiveButton) {
        super(bindingComponent, root, localFieldCount);
        this.appVersionText = appVersionText;
        this.ssidText = ssidText;
        this.batteryText = batteryText;
        this.upgradeButton = upgradeButton;
        this.firmwareText = firmwareText;
        this.storageText = storageText;
        this.startCaptureButton = startCaptureButton;
    }
}
