/*
 * Checks under Robolectric that the data binding layouts inflate into the expected binding classes
 * and show their bound values. bind inflates a layout with the themed context, asserts the
 * binding's class, sets each variable by id, runs the pending bindings and drains the main looper,
 * then searches the view tree for each expected text. After the static cases, the test changes an
 * ObservableInt and two LiveData values and checks that the views rebind: on the next main-looper
 * pass for the Observable, and for the LiveData only once a lifecycle owner in RESUMED state is
 * set.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.model.DeviceInfo;
import app.model.PreviewState;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.OptionBean;
import com.sydalix.obsidianpro.ui.bean.SettingBean;
import com.sydalix.obsidianpro.ui.dialog.ChoiceItem;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;
import com.sydalix.obsidianpro.ui.dialog.DialogLayoutConfig;
import com.sydalix.obsidianpro.ui.dialog.DialogTextConfig;
import com.sydalix.obsidianpro.ui.dialog.TitleConfig;
import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;
import com.sydalix.obsidianpro.viewmodel.home.ParameterViewModel;
import com.sydalix.obsidianpro.viewmodel.home.PhotoModeViewModel;
import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
     * during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Each layout of ObsidianDataBinderMapper inflates into its binding class, with its includes,
     * takes its variables by their ids and shows the bound values; observed values bind again when
     * they change.
     */
    @Test
    public void everyMappedLayoutInflatesIntoItsBindingAndBindsItsVariables() {
        // the main screen's view model checks for updates: on this machine
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        // Each pair is a variable id followed by its value. A null value only checks that the
        // layout declares that id, because setVariable returns false for an id the binding lacks.
        bind(R.layout.activity_album, TabBarBindingImpl.class, vars(11, null));
        bind(R.layout.activity_datetime, SettingListBindingImpl.class, vars(17, null));
        bind(R.layout.activity_iso_auto_set, IsoAutoSetBinding.class, vars(19, null));
        bind(R.layout.activity_parameter_limit, ParameterLimitBinding.class, vars(22, null));
        bind(R.layout.activity_preview, PreviewBinding.class, vars(23, null));
        bind(R.layout.activity_scan, ScanViewBinding.class, vars(1, new WifiConnectViewModel()));
        bind(R.layout.activity_sdcard, SdcardBinding.class, vars(25, null));
        bind(R.layout.activity_setting, SettingsPageBinding.class, vars(26, null));
        // An empty vars() means the layout has no variables to set, so only the binding class and
        // inflation are checked.
        bind(R.layout.activity_splash, ConstraintItemBinding.class, vars());
        bind(R.layout.dialog_camera_connect, CameraListBindingImpl.class, vars(28, new WifiConnectViewModel()));
        bind(R.layout.dialog_camera_empty, NoCameraBinding.class, vars(4, true));
        // The strings after vars are texts that some TextView in the tree must show exactly.
        bind(R.layout.dialog_check, CheckDialogBinding.class,
                vars(2, new DialogConfig.DialogConfigBuilder().setTitle("Format the SD card?").build()), "Format the SD card?");
        bind(R.layout.dialog_disconnect, DisconnectDialogBindingImpl.class,
                vars(18, new TitleConfig.TitleConfigBuilder().setTitle("Disconnect?").build()), "Disconnect?");
        bind(R.layout.dialog_loading, WarningDialogBindingImpl.class,
                vars(2, new ChoiceItem.ChoiceItemBuilder().setLabel("Formatting").setCode(R.drawable.icon_format).build()), "Formatting");
        // Kept in a variable so the test can change it later and check that the dialog rebinds.
        ObservableInt progress = new ObservableInt(40);
        // Progress 40 has to appear as the text "40%", alongside the title and message texts.
        ProgressDialogBindingImpl progressDialog = bind(R.layout.dialog_progress, ProgressDialogBindingImpl.class, vars(24, progress,
                2, new DialogTextConfig.DialogTextConfigBuilder().setTitleText("Firmware").setMessageText("Downloading").build()),
                "40%", "Firmware", "Downloading");
        bind(R.layout.dialog_remind, DialogBinding.class,
                vars(2, new DialogLayoutConfig.DialogLayoutConfigBuilder("New firmware", "Install it now").build()),
                "New firmware", "Install it now", context.getString(R.string.str_ok));
        bind(R.layout.fragment_album_live, SingleItemBinding.class, vars(7, null));
        bind(R.layout.fragment_album_love, DialogPanelBinding.class, vars(8, null));
        bind(R.layout.fragment_album_photo, ItemPanelBinding.class, vars(9, null));
        bind(R.layout.fragment_album_video, ParameterItemBinding.class, vars(10, null));
        bind(R.layout.fragment_all_blum, RecyclerItemBinding.class, vars(12, null));
        bind(R.layout.fragment_shoot_mode, ShootModeBindingImpl.class, vars(27, new PhotoModeViewModel()));
        bind(R.layout.include_item_common, CommonItemBinding.class, vars());
        bind(R.layout.include_set_general, AppVersionBinding.class, vars());
        bind(R.layout.include_set_header, TitleBarBindingImpl.class, vars());
        bind(R.layout.include_set_shooting, CameraSettingsBindingImpl.class, vars());
        bind(R.layout.include_set_system, TimeSettingBinding.class, vars());
        SettingBean setting = new SettingBean();
        setting.setName("Camera_1");
        // One layout can take several pairs; here the setting and an id bound to null.
        bind(R.layout.item_camera_view, CameraModeItemBinding.class, vars(13, setting, 20, null), "Camera_1");
        bind(R.layout.item_parameter_list, ParameterPanelBinding.class, vars());
        OptionBean option = new OptionBean();
        option.setTitle("Time-lapse");
        bind(R.layout.item_shoot_mode, ItemButtonBinding.class, vars(21, option), "Time-lapse");
        DeviceInfo info = new DeviceInfo();
        info.setSerial("SN0042");
        info.setStorageInfo("12.5G");
        bind(R.layout.layout_camera_connected, CameraInfoBindingImpl.class, vars(14, info), "SN0042", "12.5G");
        // The ObservableInt value 3 has to appear as the text "3".
        bind(R.layout.layout_lens_select, LensSelectBinding.class, vars(3, new ObservableBoolean(true), 5, new ObservableInt(3)), "3");
        PreviewState state = new PreviewState();
        state.setFNumber("2.8");
        // Three pairs: an int, the preview state and a label; the f-number "2.8" is expected as
        // "F2.8".
        bind(R.layout.layout_priview_action_bar, StatusBarBinding.class, vars(15, 1, 6, state, 16, "video"), "F2.8");

        // A fresh ParameterViewModel has to leave the first radio button checked.
        ParameterSetBindingImpl parameter = bind(R.layout.fragment_parameter, ParameterSetBindingImpl.class, vars(29, new ParameterViewModel()));
        assertTrue(parameter.radioButtonFirst.isChecked());

        // An Observable's change binds again, on the main thread.
        progress.set(75);
        // Rebinding after an Observable change is posted to the main looper, so draining it
        // applies the change before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, progressDialog.progressBar.getProgress());
        // Both the bar's progress and its text have to follow the new value.
        assertTrue(shows(progressDialog.getRoot(), "75%"));

        // A LiveData's change binds again for a started lifecycle owner, the included layout too.
        CameraStateViewModel camera = new CameraStateViewModel();
        CameraPanelBinding main = bind(R.layout.activity_main, CameraPanelBinding.class, vars(28, camera));
        // A lambda cannot refer to the local it initializes, so the one-element array lets the
        // owner return the registry built on the next line.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        lifecycle[0] = new LifecycleRegistry(() -> lifecycle[0]);
        // LiveData only delivers to observers whose owner is at least STARTED; RESUMED meets that.
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        main.setLifecycleOwner(() -> lifecycle[0]);
        // The connected flag is set and delivered before the device info, so the included layout
        // is visible when the product name arrives.
        camera.getCameraConnected().setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo connected = new DeviceInfo();
        connected.setProductName("Camera 360");
        camera.getCameraInfo().setValue(connected);
        // Phone.await polls until the condition holds or it gives up; its result is not asserted
        // here, because the two asserts below fail if the wait ran out.
        Phone.await(() -> main.cameraConnectedLayout.getRoot().getVisibility() == View.VISIBLE
                && shows(main.cameraConnectedLayout.getRoot(), "Camera 360"));
        assertEquals(View.VISIBLE, main.cameraConnectedLayout.getRoot().getVisibility());
        assertTrue(shows(main.cameraConnectedLayout.getRoot(), "Camera 360"));
    }

    /**
     * Turns the varargs into the id/value array that bind walks in pairs.
     */
    private static Object[] vars(Object... idsAndValues) {
        return idsAndValues;
    }

    /**
     * The layout's resource entry name starts every assertion message, so a failure names its
     * layout.
     */
    private <T extends ViewDataBinding> T bind(int layoutId, Class<T> type, Object[] variables, String... texts) {
        String name = context.getResources().getResourceEntryName(layoutId);
        // No parent and no attaching, so the binding's root is the layout's own top view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
        assertEquals(name, type, binding.getClass());
        for (int i = 0; i < variables.length; i += 2) {
            // Variables are read in pairs, so an odd-length array throws
            // ArrayIndexOutOfBoundsException on its last id.
            assertTrue(name + " takes variable " + variables[i], binding.setVariable((Integer) variables[i], variables[i + 1]));
        }
        // Applies the variables at once; the looper idle afterwards runs any work the bindings
        // posted.
        binding.executePendingBindings();
        shadowOf(Looper.getMainLooper()).idle();
        for (String text : texts) {
            assertTrue(name + " shows " + text, shows(binding.getRoot(), text));
        }
        // The class assertion above makes this cast succeed.
        return type.cast(binding);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; a partial match does
     * not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
