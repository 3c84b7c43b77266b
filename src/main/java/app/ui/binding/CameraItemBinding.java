/*
 * Abstract binding for the item_camera_view layout. It holds a SettingBean and an
 * OptionClickListener as bound variables, leaves their setters to a concrete subclass, and
 * provides static inflate methods that create the binding through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.SettingBean;
import com.sydalix.obsidianpro.ui.listener.OptionClickListener;

public abstract class CameraItemBinding extends ViewDataBinding {

    /**
     * Variable slots that subclass setters are expected to fill. They start as null, and the
     * setters also accept null.
     */
    protected SettingBean firstItem;
    protected OptionClickListener secondItem;

    protected CameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSettingsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFirstItem(@Nullable SettingBean firstItem);

    public abstract void setSecondItem(@Nullable OptionClickListener secondItem);

    @NonNull
    public static CameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers do not need to
        // supply one. The work is delegated to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_camera_view and returns the binding object that data binding associates
        // with that layout. If attachToRoot is false, root is used only for layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_camera_view, root, attachToRoot, bindingComponent);
    }

}
