/*
 * Binds a ChoiceItem to a warning dialog: the item's code picks the icon through ViewStateHelper,
 * and its label fills the message text. setModel sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings applies both views whenever either bit is set, so with no model it writes code 0
 * and a null label.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.obsidianpro.ui.dialog.ChoiceItem;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

public class WarningDialogBindingImpl extends WarningDialogBinding{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id table, mapBindings finds all three slots without ids: the root in 0, the icon in
     * 1 and the text in 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView messageText;
    private long dirtyFlags = -1L;

    public WarningDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray));
    }
    private WarningDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent keeps no views, so each one is cast and stored here, and its binding tag is
        // cleared once it is mapped.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.messageText = (android.widget.TextView) bindings[2];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 2 is the only one accepted, and setModel sends the same id to
            // notifyPropertyChanged.
            if (2 == variableId) {
                setModel((ChoiceItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setModel(@Nullable ChoiceItem model) {
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelLabel = null;
        // These defaults of 0 and null stand when no model is set, so the icon is still set, from
        // code 0, rather than skipped.
        int modelCode = 0;
        ChoiceItem model = this.model;

        // Both writes sit under this one mask, so each new model re-applies both the icon and the
        // text together.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.label
                    modelLabel = model.getLabel();
                    // read model.code
                    modelCode = model.getCode();
                }


                // read ViewStateHelper.setImageResourceById(iconImage, modelCode)
                ViewStateHelper.setImageResourceById(this.iconImage, modelCode);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, modelLabel);
        }
    }
}
