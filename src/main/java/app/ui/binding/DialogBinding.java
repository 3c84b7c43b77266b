/*
 * Binds a dialog layout to a DialogLayoutConfig. setViewModel stores the config and marks it
 * dirty. executeBindings then copies the title, message and button text into the views, sets the
 * content area's width and height, and sets the two buttons' visibility. The value returned by
 * getButtonCount decides visibility: 101 shows the positive button and any other value hides it,
 * while 102 makes the negative button invisible but keeps its space. Nothing is observed, so
 * changes made inside the config appear only after setViewModel or invalidateAll is called again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

public class DialogBinding extends DialogBindingBase {

    /**
     * With no include table and no id table, mapBindings fills all six slots from views marked for
     * binding in the layout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this value with 0x2.
     */
    private long dirtyFlags = -1L;
    public DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is registered, and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags on all six bound views after mapBindings has used them to locate the
        // views.
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask used throughout executeBindings, so a full invalidate
                // re-reads every value.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, which is the same id setViewModel notifies.
        if (2 == variableId) {
            setViewModel((DialogLayoutConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null makes the next pass use defaults: null texts, a width and height of 0, the
     * positive button GONE and the negative button VISIBLE.
     */
    public void setViewModel(@androidx.annotation.Nullable DialogLayoutConfig viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelHeight = 0;
        int viewModelGetType = 0;
        boolean viewModelGetTypeInt102 = false;
        int viewModelPositiveButtonVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelGetTypeInt101 = false;
        java.lang.String viewModelNegativeButton = null;
        com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig viewModel = this.viewModel;
        int viewModelNegativeButtonVisibilityViewINVISIBLEViewVISIBLE = 0;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelTitle = null;
        int viewModelWidth = 0;

        // One mask, 0x3, covers every view, so either a new config or a full invalidate refreshes
        // all of them together.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getHeight()
                    viewModelHeight = viewModel.getHeight();
                    // read viewModel.getMessageText()
                    viewModelMessage = viewModel.getMessageText();
                    // read viewModel.getTitleText()
                    viewModelTitle = viewModel.getTitleText();
                    // read viewModel.getWidth()
                    viewModelWidth = viewModel.getWidth();
                    // read viewModel.getOkButtonText()
                    viewModelNegativeButton = viewModel.getOkButtonText();
                    // read viewModel.getButtonCount()
                    viewModelGetType = viewModel.getButtonCount();
                }


                // read viewModel.getType() == 102
                viewModelGetTypeInt102 = (viewModelGetType) == (102);
                // read viewModel.getType() == 101
                viewModelGetTypeInt101 = (viewModelGetType) == (101);
            // These bits only record the chosen branch in the local copy, as listed in the flag
            // mapping.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelGetTypeInt102) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelGetTypeInt101) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.getType() == 101 ? View.VISIBLE : View.GONE
                viewModelPositiveButtonVisibilityViewVISIBLEViewGONE = ((viewModelGetTypeInt101) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getType() == 102 ? View.INVISIBLE : View.VISIBLE
                viewModelNegativeButtonVisibilityViewINVISIBLEViewVISIBLE = ((viewModelGetTypeInt102) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.positiveButton.setVisibility(viewModelPositiveButtonVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, viewModelNegativeButton);
            this.negativeButton.setVisibility(viewModelNegativeButtonVisibilityViewINVISIBLEViewVISIBLE);
            // Width and height are applied through ViewStateHelper to the inner content layout,
            // not to the root.
            ViewStateHelper.setViewWidth(this.contentLayout, viewModelWidth);
            ViewStateHelper.setViewHeight(this.contentLayout, viewModelHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.getType() == 102 ? View.INVISIBLE : View.VISIBLE
        flag 3 (0x8L): viewModel.getType() == 102 ? View.INVISIBLE : View.VISIBLE
        flag 4 (0x10L): viewModel.getType() == 101 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.getType() == 101 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
