/*
 * Binds a confirmation dialog layout to a single DialogConfig variable. setDialog stores the
 * config, marks bit 0x1 and requests a rebind. executeBindings later reads the config's type,
 * style, title and button text to set texts and visibilities on the button row and the text views.
 * invalidateAll marks bit 0x2 instead, and either bit triggers the whole update because every
 * expression depends on the dialog. Reads and writes of the dirty flags are synchronized on the
 * binding, so a setter on one thread is not lost while another thread binds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;

public class CheckDialogBinding extends ButtonBarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView messageText;
    /**
     * Bit 0x1 means the dialog changed and bit 0x2 means a full invalidation; the mask 0x3 tests
     * for either.
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView detailText;

    public CheckDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the dialog; the cast throws ClassCastException for another type, and
        // any other id returns false and changes nothing.
        if (2 == variableId) {
            this.setDialog((DialogConfig)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still passes
            // the 0x3 mask and rebinds everything.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private CheckDialogBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // cancelButton comes from slot 7 through its id and keeps its tag; the other three widgets
        // have their tags cleared below.
        super(bindingComponent, root, 0, (Button)bindings[7], (Button)bindings[6], (Button)bindings[5], (LinearLayout)bindings[4]);
        this.mDirtyFlags = -1L;
        this.confirmButton.setTag(null);
        this.retryButton.setTag(null);
        this.buttonContainer.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView)bindings[1];
        this.titleText.setTag(null);
        this.messageText = (TextView)bindings[2];
        this.messageText.setTag(null);
        this.detailText = (TextView)bindings[3];
        this.detailText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setDialog(@Nullable final DialogConfig dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells property listeners on this binding that variable id 2
        // changed; requestRebind schedules executeBindings.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter that runs during
        // binding sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DialogConfig dialog = this.mDialog;
        int buttonTextIs103 = 0;
        int buttonTextIs104 = 0;
        int buttonTextStateIf101 = 0;
        int buttonTextStateIf102 = 0;
        int confirmVisibility = 0;
        int titleVisibility = 0;
        String buttonText = null;
        String title = null;
        String message = null;
        // With a null dialog every value stays 0 or null, so the confirm button, title, message
        // and detail become GONE and the button row INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0L) {
            int dialogType = 0;
            int dialogStyle = 0;
            if (dialog != null) {
                dialogType = dialog.getType();
                buttonText = dialog.getButtonText();
                dialogStyle = dialog.getStyle();
                title = dialog.getTitle();
                message = title;
            }
            // These four flags are held as 0/1 ints and are later reused to hold View visibility
            // constants.
            buttonTextIs103 = ((dialogType != 103) ? 1 : 0);
            buttonTextIs104 = ((dialogType == 104) ? 1 : 0);
            buttonTextStateIf101 = ((dialogStyle == 101) ? 1 : 0);
            buttonTextStateIf102 = ((dialogStyle != 102) ? 1 : 0);
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= ((buttonTextIs103 != 0) ? 512L : 256L);
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= ((buttonTextIs104 != 0) ? 128L : 64L);
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= ((buttonTextStateIf101 != 0) ? 32L : 16L);
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= ((buttonTextStateIf102 != 0) ? 8L : 4L);
            }
            // Example: type 103 gives buttonTextIs103 = 0, so confirmVisibility is 0 (VISIBLE);
            // any other type, including 0 from a null dialog, gives 8 (GONE).
            confirmVisibility = ((buttonTextIs103 != 0) ? 8 : 0);
            // Style 101 shows the title with 0 (VISIBLE); any other style hides it with 8 (GONE).
            titleVisibility = ((buttonTextStateIf101 != 0) ? 0 : 8);
            // Reuses the int. Type 104 makes the button row VISIBLE (0), and any other type makes
            // it INVISIBLE (4), which keeps its space in the layout.
            buttonTextIs104 = ((buttonTextIs104 != 0) ? 0 : 4);
            // Style 102 yields 0 (VISIBLE) for both message and detail; every other style yields 8
            // (GONE).
            buttonTextStateIf102 = ((buttonTextStateIf102 != 0) ? 8 : 0);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            this.confirmButton.setVisibility(confirmVisibility);
            // The retry button shows the config's button text; TextViewBindingAdapter.setText does
            // nothing when the new text equals the current one.
            TextViewBindingAdapter.setText(this.retryButton, buttonText);
            this.buttonContainer.setVisibility(buttonTextIs104);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.messageText, message);
            this.messageText.setVisibility(buttonTextStateIf102);
            this.detailText.setVisibility(buttonTextStateIf102);
        }
    }

    /**
     * No observables are registered (localFieldCount is 0), so no field change can arrive here.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CheckDialogBinding.sViewsWithIds.put(R.id.btn_cancel, 7);
    }
}
