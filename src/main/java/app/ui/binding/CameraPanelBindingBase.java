/*
 * Abstract base for the camera panel binding. It keeps public references to the views that callers
 * use, holds the protected viewModel variable, and registers the included CameraInfoBinding as a
 * contained binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;

public abstract class CameraPanelBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final CameraInfoBinding cameraConnectedLayout;
    @NonNull
    public final TextView titleText;

    // variable values
    @Nullable
    protected CameraStateViewModel viewModel;


    /**
     * Receives ten views by position, all taken from the subclass's bindings array, and keeps only
     * four of them. cameraButton becomes primaryButton, the third button becomes secondaryButton,
     * connectedEvoClear becomes cameraConnectedLayout, and tvConnectGuide becomes titleText.
     */
    protected CameraPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button cameraButton, android.widget.Button ablumButton,
            android.widget.Button secondaryButton, android.widget.Button moreButton,
            android.widget.ImageView cameraIcon, android.widget.ImageView howConnectIcon,
            android.widget.ImageView scanIcon, CameraInfoBinding connectedEvoClear, TextView tvConnectGuide,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.primaryButton = cameraButton;
        this.secondaryButton = secondaryButton;
        this.cameraConnectedLayout = connectedEvoClear;
        // Links the included binding to this one as its container, so the two are rebound
        // together.
        setContainedBinding(this.cameraConnectedLayout);
        this.titleText = tvConnectGuide;
    }

}
