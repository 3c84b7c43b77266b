/*
 * Abstract holder for the views of a progress dialog: the cancel button, the progress bar, and
 * four text views for the title, percentage, size and hint. It also declares two protected binding
 * variables, a DialogTextConfig model and an ObservableInt progress. An ObservableInt notifies its
 * callbacks when its value is set, so bound views can follow progress without a new setter call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.DialogTextConfig;

public abstract class ProgressDialogBinding extends ViewDataBinding {

        @NonNull
        public final Button cancelButton;

        @NonNull
        public final ProgressBar progressBar;

        @NonNull
        public final TextView titleText;

        @NonNull
        public final TextView percentText;

        @NonNull
        public final TextView sizeText;

        @NonNull
        public final TextView hintText;

        protected DialogTextConfig model;

        protected ObservableInt progress;

        /**
         * The views are assigned in parameter order, so callers must pass the button, the bar, and
         * then the title, percent, size and hint texts.
         */
        protected ProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
                , Button cancelButton, ProgressBar progressBar, TextView titleText, TextView percentText, TextView sizeText, TextView hintText) {
                super(_bindingComponent, _root, _localFieldCount);
                this.cancelButton = cancelButton;
                this.progressBar = progressBar;
                this.titleText = titleText;
                this.percentText = percentText;
                this.sizeText = sizeText;
                this.hintText = hintText;
        }
}
