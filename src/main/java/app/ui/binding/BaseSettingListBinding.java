/*
 * Abstract base for settings-list bindings that keeps an included title-bar binding and a
 * RecyclerView as public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSettingListBinding extends ViewDataBinding
{

    public final TitleBarBinding header;
    public final RecyclerView list;

    protected BaseSettingListBinding(Object bindingComponent, View root, int localFieldCount, TitleBarBinding header, RecyclerView list)
    {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        // Registering the header as a contained binding ties its rebind requests to this binding.
        setContainedBinding(header);
        this.list = list;
    }


}
