/*
 * Base binding for the scanning layout that keeps the ScannerView and result TextView as public
 * fields for screen code; the close button and background view are constructor parameters that it
 * does not store.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mylhyl.zxing.scanner.ScannerView;

public abstract class ScannerBinding extends ViewDataBinding {

    public final ScannerView scannerView;
    public final TextView tvResult;

    protected ScannerBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageButton btnClose,
            View scanBackground,
            ScannerView scannerView,
            TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scannerView = scannerView;
        this.tvResult = tvResult;
    }

}
