package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceInfo;
import com.sydalix.obsidianpro.ui.custom.view.DrawableCenterTextView;

/**
 * Base binding for the camera info layout. It keeps the text views that the info fills and the
 * capture button. The other views passed in are not stored.
 */
public abstract class CameraInfoBinding extends ViewDataBinding {

    public final TextView appVersionText;
    public final TextView ssidText;
    public final TextView cameraNameText;
    public final TextView firmwareVersionText;
    public final TextView electricityText;
    public final TextView cameraTitleText;
    public final DrawableCenterTextView startCaptureButton;

    protected DeviceInfo info;

    public abstract void setInfo(DeviceInfo deviceInfo);

    /**
     * The order of these parameters must match the casts in CameraInfoBindingImpl. The argument i
     * is the number of observable slots.
     */
    protected CameraInfoBinding(Object obj, View view, int i, TextView disconnectButton, Guideline guideline, View cameraLayer, View cameraInfoLayer, View versionLayer, Guideline rightLine, TextView appVersionText, TextView appVersionTitle, ImageView cameraIcon, TextView ssidText, TextView cameraTitle, TextView cameraNameText, TextView electricityTitle, TextView firmwareVersionText, TextView electricityText, TextView firmwareVersionTitle, TextView cameraTitleText, TextView ssidTitle, DrawableCenterTextView startCaptureButton, DrawableCenterTextView startLiveButton) {
        super(obj, view, i);
        this.appVersionText = appVersionText;
        this.ssidText = ssidText;
        this.cameraNameText = cameraNameText;
        this.firmwareVersionText = firmwareVersionText;
        this.electricityText = electricityText;
        this.cameraTitleText = cameraTitleText;
        this.startCaptureButton = startCaptureButton;
    }
}
