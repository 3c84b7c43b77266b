package app.ui.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a grid panel with an image and two texts. mEnabled and mIndex are left
 * to subclasses to set.
 */
public abstract class GridPanelBinding extends ViewDataBinding {

    protected ObservableBoolean mEnabled;
    public final GridView gridView;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;

    protected ObservableInt mIndex;

    protected GridPanelBinding(Object bindingComponent, View root, int localFieldCount, GridView gridView, ImageView imageView, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.iconView = imageView;
        this.titleText = primaryText;
        this.subtitleText = secondaryText;
    }
}
