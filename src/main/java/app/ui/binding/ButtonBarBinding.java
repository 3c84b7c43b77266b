/*
 * Declares the dialog button row shared by dialog bindings. The three buttons and their container
 * are fixed at construction, while the mutable mDialog config is set by a subclass and read when
 * it binds. CheckDialogBinding fills mDialog through setDialog and reads it in executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.DialogConfig;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final Button retryButton;
    /**
     * Starts null. CheckDialogBinding treats null as a config with type and style 0 and null
     * texts.
     */
    @Nullable
    protected DialogConfig mDialog;

    protected ButtonBarBinding(final Object bindingComponent, final View root, final int localFieldCount, final Button cancelButton, final Button confirmButton, final Button retryButton, final LinearLayout buttonContainer) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.retryButton = retryButton;
        this.buttonContainer = buttonContainer;
    }
}
