/*
 * Abstract base for the dialog binding. It exposes the two buttons and two text views as public
 * final fields and holds the DialogLayoutConfig variable that subclasses bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;

public abstract class DialogBindingBase extends ViewDataBinding {

    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    // variable values
    @Nullable
    protected DialogLayoutConfig viewModel;


    /**
     * Subclasses must pass the views in the order positive, negative, message, title. Each is
     * stored as it arrives.
     */
    protected DialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button positive, Button negative, TextView message,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.positiveButton = positive;
        this.negativeButton = negative;
        this.messageText = message;
        this.titleText = title;
    }

}
