/*
 * Binds a progress dialog to an ObservableInt progress value and a DialogTextConfig. The progress
 * value is observed: each change sets 0x1, and the next pass updates the bar and a percent label.
 * The text config is read only after setDialogViewModel or invalidateAll sets its bits. The two
 * sources use separate masks, 0x5 and 0x6, so a progress change does not re-read the texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.dialog.DialogTextConfig;

public class ProgressDialogBindingImpl extends ProgressDialogBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Only the cancel button is found by id, into slot 6, and it is passed first to the base
        // constructor.
        VIEWS_WITH_IDS.put(R.id.btn_cancel, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public ProgressDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private ProgressDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, for the ObservableInt registered in slot 0 by setProgress.
        super(bindingComponent, root, 1
                , (Button) bindings[6]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.percentText.setTag(null);
        this.sizeText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both 0x5 and 0x6, so a full invalidate refreshes the progress views
                // and the texts.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 24 and 2 select the two variables. Any other id returns false.
        if (24 == variableId) {
            setProgress((ObservableInt) variable);
        }
        else if (2 == variableId) {
            setDialogViewModel((DialogTextConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(@androidx.annotation.Nullable ObservableInt progress) {
        // Registering slot 0 before storing the value replaces any observer on the previous
        // ObservableInt. Registering null stops observation.
        updateRegistration(0, progress);
        this.progress = progress;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setDialogViewModel(@androidx.annotation.Nullable DialogTextConfig dialogViewModel) {
        // Not observed, so changes inside the config show only after this setter or invalidateAll
        // runs again.
        this.model = dialogViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ObservableInt progress, int fieldId) {
        // A whole-value change arrives with field id 0, which is how ObservableInt.set notifies.
        // Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a progress change that arrives mid-pass
        // sets new bits for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressGet = 0;
        java.lang.String intPrintfTxProgress = null;
        java.lang.String dialogViewModelGetOtaTitle = null;
        java.lang.String dialogViewModelGetOtaMessage = null;
        java.lang.String dialogViewModelGetTxMsgHint = null;
        androidx.databinding.ObservableInt progress = this.progress;
        com.sydalix.obsidianpro.ui.dialog.DialogTextConfig dialogViewModel = model;

        if ((dirtyFlags & 0x5L) != 0) {



                // With no progress object the value stays 0, so the bar shows 0 and the label
                // reads "0%".
                if (progress != null) {
                    // read progress.get()
                    progressGet = progress.get();
                }
                // read String.format("%d%%", progress.get())
                intPrintfTxProgress = String.format("%d%%", java.lang.Integer.valueOf(progressGet));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With no config, all three texts stay null.
                if (dialogViewModel != null) {
                    // read dialogViewModel.getTitleText()
                    dialogViewModelGetOtaTitle = dialogViewModel.getTitleText();
                    // read dialogViewModel.getMessageText()
                    dialogViewModelGetOtaMessage = dialogViewModel.getMessageText();
                    // read dialogViewModel.getButtonText()
                    dialogViewModelGetTxMsgHint = dialogViewModel.getButtonText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The bar and the label read the same int, so after a pass they always agree.
            this.progressBar.setProgress(progressGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, intPrintfTxProgress);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dialogViewModelGetOtaTitle);
            // The config's message text goes to sizeText, and its button text goes to hintText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, dialogViewModelGetOtaMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, dialogViewModelGetTxMsgHint);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): dialogViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
