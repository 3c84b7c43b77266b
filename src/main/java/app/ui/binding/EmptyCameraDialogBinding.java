/*
 * Abstract binding for the empty-camera dialog layout. It publishes the action button and message
 * text and holds the mEmpty flag that a subclass binds. It accepts two image views and a hint text
 * without storing them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyCameraDialogBinding extends ViewDataBinding {

    public final Button actionButton;
    public final TextView messageText;
    protected boolean mEmpty;

    public abstract void setEmpty(boolean empty);

    protected EmptyCameraDialogBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView imageView, ImageView iconView, TextView messageText, TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
    }
}
