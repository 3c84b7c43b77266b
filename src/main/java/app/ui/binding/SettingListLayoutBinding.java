/*
 * Abstract holder with the same shape as the settings list binding. It keeps the included title
 * bar binding and registers it through setContainedBinding so the parent tracks it; the
 * RecyclerView argument is not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingListLayoutBinding extends ViewDataBinding {

        @NonNull
        public final TitleBarBinding includedHeader;

        protected SettingListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
                , TitleBarBinding includedHeader, RecyclerView rvSettingList) {
                super(_bindingComponent, _root, _localFieldCount);
                this.includedHeader = includedHeader;
                setContainedBinding(includedHeader);
        }
}
