/*
 * Base binding for the item_shoot_mode layout that exposes its mode Button and holds an OptionBean
 * field, leaving setViewModel to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.OptionBean;

public abstract class ShootModeItemBinding extends ViewDataBinding {

    public final Button btnMode;
    protected OptionBean mViewModel;

    protected ShootModeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMode = button;
    }

    @Deprecated
    public static ShootModeItemBinding bind(View view, Object component) {
        // Finds the binding for item_shoot_mode through the given component and casts the result
        // to this type.
        return (ShootModeItemBinding) ViewDataBinding.bind(component, view, R.layout.item_shoot_mode);
    }

    public static ShootModeItemBinding bind(View view) {
        // Uses the default component registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(OptionBean ViewModel);

}
