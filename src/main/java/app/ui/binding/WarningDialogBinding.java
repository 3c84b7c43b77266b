/*
 * Abstract base for a warning dialog binding that holds only a ChoiceItem model; the subclass
 * keeps every view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.ChoiceItem;

public abstract class WarningDialogBinding extends ViewDataBinding {
        protected ChoiceItem model;

        protected WarningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
                super(_bindingComponent, _root, _localFieldCount);
        }
}
