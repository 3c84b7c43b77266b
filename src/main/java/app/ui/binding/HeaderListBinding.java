/*
 * Abstract binding for a layout that puts an included title bar above a list. It keeps the
 * TitleBarBinding and marks it as contained, so rebind requests from the header are routed through
 * this outer binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderListBinding extends ViewDataBinding {
    @NonNull
    public final TitleBarBinding header;

    protected HeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TitleBarBinding header
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
    }
}
