/*
 * Abstract binding for a settings screen built from four included bindings: a title-bar header and
 * the general, shooting and system sections. Each one is stored in a public final field and then
 * marked as contained, so rebind requests from any child are forwarded through this parent
 * binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TitleBarBinding header;
    @NonNull
    public final AppVersionBindingBase general;
    @NonNull
    public final CameraSettingsBinding shooting;
    @NonNull
    public final TimeSettingBindingBase system;

    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TitleBarBinding header
            , AppVersionBindingBase general
            , CameraSettingsBinding shooting
            , TimeSettingBindingBase system
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Each child is marked as contained right after it is stored, before the next one is
        // assigned.
        setContainedBinding(this.header);
        this.general = general;
        setContainedBinding(this.general);
        this.shooting = shooting;
        setContainedBinding(this.shooting);
        this.system = system;
        setContainedBinding(this.system);
    }
}
