/*
 * Abstract binding for a camera list screen. It publishes the back and refresh icons, the recycler
 * list and an included empty-state binding, and it keeps the WifiConnectViewModel that a subclass
 * reads. The available-camera and title texts are accepted but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;

public abstract class CameraListBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final ImageView refreshIcon;
    public final EmptyCameraDialogBinding emptyLayout;
    public final RecyclerView cameraList;

    protected WifiConnectViewModel viewModel;

    public abstract void setViewModel(WifiConnectViewModel wifiConnectViewModel);

    protected CameraListBinding(Object bindingComponent, View root, int localFieldCount, TextView availableCameraText, ImageView backIcon, ImageView refreshIcon, EmptyCameraDialogBinding emptyLayout, RecyclerView cameraList, TextView cameraListTitle) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.refreshIcon = refreshIcon;
        this.emptyLayout = emptyLayout;
        // Registers the included binding as a child of this one, so its rebinds are tied to this
        // binding.
        setContainedBinding(emptyLayout);
        this.cameraList = cameraList;
    }
}
