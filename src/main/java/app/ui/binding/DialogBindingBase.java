package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;

/**
 * Base for the generic dialog binding: positive and negative buttons, title and message texts, and
 * the DialogLayoutConfig variable.
 */
public abstract class DialogBindingBase extends ViewDataBinding {

    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    // variable values
    @Nullable
    protected DialogLayoutConfig viewModel;


    /**
     * Subclasses must pass the views in the order positive, negative, title, message. Each is
     * stored as it arrives.
     */
    protected DialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button positive, Button negative, TextView title,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.positiveButton = positive;
        this.negativeButton = negative;
        this.titleText = title;
        this.messageText = message;
    }

}
