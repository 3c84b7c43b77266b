package app.ui.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a grid panel with an image and two texts. showPanel and selectedIndex are left
 * to subclasses to set.
 */
public abstract class GridPanelBinding extends ViewDataBinding {

    protected ObservableBoolean showPanel;
    public final GridView gridView;
    public final ImageView imageView;
    public final TextView primaryText;
    public final TextView secondaryText;

    protected ObservableInt selectedIndex;

    protected GridPanelBinding(Object obj, View view, int i, GridView gridView, ImageView imageView, TextView primaryText, TextView secondaryText) {
        super(obj, view, i);
        this.gridView = gridView;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
