/*
 * Binds the QR scanning screen: a ConstraintLayout root with a ScannerView, a background view, a
 * close ImageButton and a result TextView, all found by resource id and handed to ScannerBinding.
 * No observable sources are registered and no view is written by bindings, so the dirty flags only
 * record whether a rebind request is pending. A WifiConnectViewModel can be passed through
 * setVariable under id 1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScanViewBinding extends ScannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // The four views are found by id into slots 1 to 4 of a five-slot array; slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanner_view, 1);
        sViewsWithIds.put(R.id.scan_background, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
    }

    public ScanViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 1 is the only one accepted; every other id returns false.
            case 1: {
                setViewModel((WifiConnectViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(WifiConnectViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the queued rebind; executeBindings resets the flags to 0.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    private ScanViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as close button (3), background (2), scanner (1), result text (4),
        // matching ScannerBinding's parameter order.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[3]
                , (View) bindings[2]
                , (ScannerView) bindings[1]
                , (TextView) bindings[4]
        );
        // Starts fully dirty (-1) until invalidateAll below sets 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
