/*
 * Holds the three views of the app-version layout as public final fields that a subclass fills
 * once through this constructor, passing localFieldCount on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppVersionBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final TextView versionValue;

    /**
     * Arguments are stored by position: tvAppVersion becomes versionName and txAppVersionName
     * becomes versionValue, so callers must pass them in that order.
     */
    protected AppVersionBindingBase(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final LinearLayout container, @NonNull final TextView tvAppVersion, @NonNull final TextView txAppVersionName) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.versionName = tvAppVersion;
        this.versionValue = txAppVersionName;
    }
}
