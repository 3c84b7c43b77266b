/*
 * Abstract holder for the disconnect dialog. It keeps the cancel and OK buttons and the message
 * text, and carries a TitleConfig model whose title the subclass writes into messageText. The
 * LinearLayout passed to the constructor is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.TitleConfig;

public abstract class DisconnectDialogBinding extends ViewDataBinding {

        @NonNull
        public final Button cancelButton;

        @NonNull
        public final Button okButton;

        @NonNull
        public final TextView messageText;

        protected TitleConfig model;

        protected DisconnectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
                , Button cancelButton, Button okButton
                , LinearLayout disconnectLayout
                , TextView messageText
        ) {
                super(_bindingComponent, _root, _localFieldCount);
                this.cancelButton = cancelButton;
                this.okButton = okButton;
                this.messageText = messageText;
        }
}
