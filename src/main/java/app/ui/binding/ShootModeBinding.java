/*
 * Abstract binding for a shoot-mode layout. It publishes three mode buttons and the mode list, and
 * it holds the PhotoModeViewModel that a subclass binds to pick the selected button. The two
 * divider views and the operation layout are passed in but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.viewmodel.home.PhotoModeViewModel;

public abstract class ShootModeBinding extends ViewDataBinding {

    public final Button btnModeThird;
    public final Button btnModeSecond;
    public final Button btnModeFirst;
    public final ListView shootModeList;
    protected PhotoModeViewModel viewModel;

    protected ShootModeBinding(Object bindingComponent, View root, int localFieldCount, Button btnModeThird, Button btnModeSecond, Button btnModeFirst, View dividerLine1, View dividerLine2, ListView shootModeList, RelativeLayout operationLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnModeThird = btnModeThird;
        this.btnModeSecond = btnModeSecond;
        this.btnModeFirst = btnModeFirst;
        this.shootModeList = shootModeList;
    }
}
