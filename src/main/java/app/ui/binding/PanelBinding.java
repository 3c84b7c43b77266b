/*
 * Abstract binding for a panel layout that stores only the RelativeLayout container. The icon and
 * title views it is given are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {

    public final RelativeLayout panelLayout;

    protected PanelBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout panelLayout, ImageView iconView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.panelLayout = panelLayout;
    }
}
