/*
 * Abstract holder for a title bar that keeps its ConstraintLayout root and its title text. The
 * back icon passed to the constructor is not stored, so code using this type cannot reach it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backIcon
            , ConstraintLayout constraintLayout, TextView titleText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = constraintLayout;
        this.titleText = titleText;
    }
}
