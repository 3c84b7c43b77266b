/*
 * Abstract holder for a settings list screen whose header is an included title bar binding.
 * setContainedBinding registers that child as part of this binding, and the RecyclerView argument
 * is not kept.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingListBinding extends ViewDataBinding {

    @NonNull
    public final TitleBarBinding includedHeader;

    protected SettingListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TitleBarBinding includedHeader, RecyclerView rvSettingList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedHeader = includedHeader;
        setContainedBinding(includedHeader);
    }
}
