/*
 * Maps layout resource ids to the ViewDataBinding classes built for them, for the androidx data
 * binding runtime. A static SparseIntArray, filled once at class initialization, turns each of 35
 * R.layout ids into a local number from 1 to 35. getDataBinder switches on that number, checks the
 * root view's tag against the single string expected for that layout, and then constructs that
 * layout's binding from the component and the view. An id with no entry gives null, a mapped
 * layout with no tag raises a RuntimeException, and one with a different tag raises an
 * IllegalArgumentException. collectDependencies hands the runtime further mappers to ask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BaseAdaptersDataBinderMapper;
import app.ui.binding.AppVersionBinding;
import app.ui.binding.CameraInfoBindingImpl;
import app.ui.binding.CameraListBindingImpl;
import app.ui.binding.CameraModeItemBinding;
import app.ui.binding.CameraPanelBinding;
import app.ui.binding.CameraSettingsBindingImpl;
import app.ui.binding.CommonItemBinding;
import app.ui.binding.ConstraintItemBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.CheckDialogBinding;
import app.ui.binding.DialogPanelBinding;
import app.ui.binding.DisconnectDialogBindingImpl;
import app.ui.binding.ItemButtonBinding;
import app.ui.binding.ItemPanelBinding;
import app.ui.binding.LensSelectBinding;
import app.ui.binding.NoCameraBinding;
import app.ui.binding.ParameterItemBinding;
import app.ui.binding.ParameterPanelBinding;
import app.ui.binding.ParameterSetBindingImpl;
import app.ui.binding.PreviewBinding;
import app.ui.binding.ProgressDialogBindingImpl;
import app.ui.binding.RecyclerItemBinding;
import app.ui.binding.ScanViewBinding;
import app.ui.binding.IsoAutoSetBinding;
import app.ui.binding.ParameterLimitBinding;
import app.ui.binding.SdcardBinding;
import app.ui.binding.SettingListBindingImpl;
import app.ui.binding.SettingsPageBinding;
import app.ui.binding.ShootModeBindingImpl;
import app.ui.binding.SingleItemBinding;
import app.ui.binding.StatusBarBinding;
import app.ui.binding.TabBarBindingImpl;
import app.ui.binding.TimeSettingBinding;
import app.ui.binding.TitleBarBindingImpl;
import app.ui.binding.WarningDialogBindingImpl;

import com.sydalix.obsidianpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state of its own, so every instance answers the same way from the shared
 * static table.
 */
public class ObsidianDataBinderMapper extends DataBinderMapper
{

    /**
     * Keys are R.layout resource ids and values are the local case numbers 1 to 35. The capacity
     * of 35 matches the number of put calls below, so the array does not have to grow while the
     * static block fills it. A missing key reads back as 0 from get, which is why no layout is
     * given 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(35);

    /**
     * Runs once when the class is initialized, so the table is complete before either
     * getDataBinder reads it. The order of the puts only decides the numbers, not how lookups
     * behave.
     */
    static
    {
        // Each number here must match a case label in getDataBinder. An id put with a number that
        // has no case would pass the tag check, fall out of the switch and yield null.
        layoutIds.put(R.layout.activity_album, 1);
        layoutIds.put(R.layout.activity_datetime, 2);
        layoutIds.put(R.layout.activity_iso_auto_set, 3);
        layoutIds.put(R.layout.activity_main, 4);
        layoutIds.put(R.layout.activity_parameter_limit, 5);
        layoutIds.put(R.layout.activity_preview, 6);
        layoutIds.put(R.layout.activity_scan, 7);
        layoutIds.put(R.layout.activity_sdcard, 8);
        layoutIds.put(R.layout.activity_setting, 9);
        layoutIds.put(R.layout.activity_splash, 10);
        layoutIds.put(R.layout.dialog_camera_connect, 11);
        layoutIds.put(R.layout.dialog_camera_empty, 12);
        layoutIds.put(R.layout.dialog_check, 13);
        layoutIds.put(R.layout.dialog_disconnect, 14);
        layoutIds.put(R.layout.dialog_loading, 15);
        layoutIds.put(R.layout.dialog_progress, 16);
        layoutIds.put(R.layout.dialog_remind, 17);
        layoutIds.put(R.layout.fragment_album_live, 18);
        layoutIds.put(R.layout.fragment_album_love, 19);
        layoutIds.put(R.layout.fragment_album_photo, 20);
        layoutIds.put(R.layout.fragment_album_video, 21);
        layoutIds.put(R.layout.fragment_all_blum, 22);
        layoutIds.put(R.layout.fragment_parameter, 23);
        layoutIds.put(R.layout.fragment_shoot_mode, 24);
        layoutIds.put(R.layout.include_item_common, 25);
        layoutIds.put(R.layout.include_set_general, 26);
        layoutIds.put(R.layout.include_set_header, 27);
        layoutIds.put(R.layout.include_set_shooting, 28);
        layoutIds.put(R.layout.include_set_system, 29);
        layoutIds.put(R.layout.item_camera_view, 30);
        layoutIds.put(R.layout.item_parameter_list, 31);
        layoutIds.put(R.layout.item_shoot_mode, 32);
        layoutIds.put(R.layout.layout_camera_connected, 33);
        layoutIds.put(R.layout.layout_lens_select, 34);
        // 35 is the highest number in use and the last case in the switch. A new layout needs both
        // a put with an unused positive number and a case that builds its binding.
        layoutIds.put(R.layout.layout_priview_action_bar, 35);
    }

    /**
     * Turns one inflated root view into its binding. The layout id selects a case, the root view's
     * tag is checked, and a new binding object is constructed from bindingComponent and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        // Example: a dialog_check id gives 13, and case 13 builds CheckDialogBinding, but only if the
        // tag equals "layout/dialog_check_0".
        int localizedLayoutId = layoutIds.get(layoutId);
        // An id not in the table reads as 0 and skips everything, so the view's tag is never
        // looked at and the method returns null. A layout with no entry above is therefore never
        // rejected here, even with a missing or wrong tag.
        if (localizedLayoutId > 0)
        {
            final Object tag = view.getTag();
            // The tag check comes before the switch, so every mapped layout demands a tag. A view
            // with no tag fails with this RuntimeException, not with the IllegalArgumentException
            // used for a tag that is present but different.
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
            // Each case from 1 to 35 either returns a new binding or throws, and the table holds
            // only those numbers. So for a mapped id, control leaves the switch without a result
            // only by an exception.
            switch (localizedLayoutId)
            {
                case 1:
                {
                    // equals is called on the string literal, so a tag of any type can be compared
                    // without a cast. A tag that is not a String with exactly this text never
                    // matches and reaches the throw below.
                    if ("layout/activity_album_0".equals(tag))
                    {
                        // A fresh binding is built on every call and nothing is cached in this
                        // class, so two calls for the same view yield two distinct binding
                        // objects.
                        return new TabBarBindingImpl(bindingComponent, view);
                    }
                    // Reached for any non-null tag other than the expected one, such as the tag of
                    // a different layout. The message embeds the received tag through string
                    // concatenation, so the mismatch is visible in the exception.
                    throw new IllegalArgumentException(
                            "The tag for activity_album is invalid. Received: " + tag);
                }
                case 2:
                {
                    if ("layout/activity_datetime_0".equals(tag))
                    {
                        return new SettingListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_datetime is invalid. Received: " + tag);
                }
                case 3:
                {
                    if ("layout/activity_iso_auto_set_0".equals(tag))
                    {
                        return new IsoAutoSetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_iso_auto_set is invalid. Received: " + tag);
                }
                case 4:
                {
                    if ("layout/activity_main_0".equals(tag))
                    {
                        return new CameraPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_main is invalid. Received: " + tag);
                }
                case 5:
                {
                    if ("layout/activity_parameter_limit_0".equals(tag))
                    {
                        return new ParameterLimitBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_parameter_limit is invalid. Received: " + tag);
                }
                case 6:
                {
                    if ("layout/activity_preview_0".equals(tag))
                    {
                        return new PreviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_preview is invalid. Received: " + tag);
                }
                case 7:
                {
                    if ("layout/activity_scan_0".equals(tag))
                    {
                        return new ScanViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_scan is invalid. Received: " + tag);
                }
                case 8:
                {
                    if ("layout/activity_sdcard_0".equals(tag))
                    {
                        return new SdcardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_sdcard is invalid. Received: " + tag);
                }
                case 9:
                {
                    if ("layout/activity_setting_0".equals(tag))
                    {
                        return new SettingsPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_setting is invalid. Received: " + tag);
                }
                // Example: the activity_splash id maps to 10, and with the tag
                // "layout/activity_splash_0" this case returns a ConstraintItemBinding. Which
                // binding class a layout gets is fixed only by its case here, not by any naming
                // rule.
                case 10:
                {
                    if ("layout/activity_splash_0".equals(tag))
                    {
                        return new ConstraintItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_splash is invalid. Received: " + tag);
                }
                case 11:
                {
                    if ("layout/dialog_camera_connect_0".equals(tag))
                    {
                        return new CameraListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_camera_connect is invalid. Received: " + tag);
                }
                case 12:
                {
                    if ("layout/dialog_camera_empty_0".equals(tag))
                    {
                        return new NoCameraBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_camera_empty is invalid. Received: " + tag);
                }
                case 13:
                {
                    if ("layout/dialog_check_0".equals(tag))
                    {
                        return new CheckDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_check is invalid. Received: " + tag);
                }
                case 14:
                {
                    if ("layout/dialog_disconnect_0".equals(tag))
                    {
                        return new DisconnectDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_disconnect is invalid. Received: " + tag);
                }
                case 15:
                {
                    if ("layout/dialog_loading_0".equals(tag))
                    {
                        return new WarningDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_loading is invalid. Received: " + tag);
                }
                case 16:
                {
                    if ("layout/dialog_progress_0".equals(tag))
                    {
                        return new ProgressDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_progress is invalid. Received: " + tag);
                }
                case 17:
                {
                    if ("layout/dialog_remind_0".equals(tag))
                    {
                        return new DialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for dialog_remind is invalid. Received: " + tag);
                }
                case 18:
                {
                    if ("layout/fragment_album_live_0".equals(tag))
                    {
                        return new SingleItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_album_live is invalid. Received: " + tag);
                }
                case 19:
                {
                    if ("layout/fragment_album_love_0".equals(tag))
                    {
                        return new DialogPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_album_love is invalid. Received: " + tag);
                }
                case 20:
                {
                    if ("layout/fragment_album_photo_0".equals(tag))
                    {
                        return new ItemPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_album_photo is invalid. Received: " + tag);
                }
                case 21:
                {
                    if ("layout/fragment_album_video_0".equals(tag))
                    {
                        return new ParameterItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_album_video is invalid. Received: " + tag);
                }
                case 22:
                {
                    if ("layout/fragment_all_blum_0".equals(tag))
                    {
                        return new RecyclerItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_all_blum is invalid. Received: " + tag);
                }
                case 23:
                {
                    if ("layout/fragment_parameter_0".equals(tag))
                    {
                        return new ParameterSetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_parameter is invalid. Received: " + tag);
                }
                case 24:
                {
                    if ("layout/fragment_shoot_mode_0".equals(tag))
                    {
                        return new ShootModeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for fragment_shoot_mode is invalid. Received: " + tag);
                }
                // Numbers 25 to 29 are the include_ layouts. They go through the same tag rule as
                // the activity and dialog layouts, so each included root view needs its own exact
                // tag.
                case 25:
                {
                    if ("layout/include_item_common_0".equals(tag))
                    {
                        return new CommonItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for include_item_common is invalid. Received: " + tag);
                }
                case 26:
                {
                    if ("layout/include_set_general_0".equals(tag))
                    {
                        return new AppVersionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for include_set_general is invalid. Received: " + tag);
                }
                case 27:
                {
                    if ("layout/include_set_header_0".equals(tag))
                    {
                        return new TitleBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for include_set_header is invalid. Received: " + tag);
                }
                case 28:
                {
                    if ("layout/include_set_shooting_0".equals(tag))
                    {
                        return new CameraSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for include_set_shooting is invalid. Received: " + tag);
                }
                case 29:
                {
                    if ("layout/include_set_system_0".equals(tag))
                    {
                        return new TimeSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for include_set_system is invalid. Received: " + tag);
                }
                case 30:
                {
                    if ("layout/item_camera_view_0".equals(tag))
                    {
                        return new CameraModeItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for item_camera_view is invalid. Received: " + tag);
                }
                case 31:
                {
                    if ("layout/item_parameter_list_0".equals(tag))
                    {
                        return new ParameterPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for item_parameter_list is invalid. Received: " + tag);
                }
                case 32:
                {
                    if ("layout/item_shoot_mode_0".equals(tag))
                    {
                        return new ItemButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for item_shoot_mode is invalid. Received: " + tag);
                }
                case 33:
                {
                    if ("layout/layout_camera_connected_0".equals(tag))
                    {
                        return new CameraInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for layout_camera_connected is invalid. Received: " + tag);
                }
                case 34:
                {
                    if ("layout/layout_lens_select_0".equals(tag))
                    {
                        return new LensSelectBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for layout_lens_select is invalid. Received: " + tag);
                }
                // The last case: a tag of "layout/layout_priview_action_bar_0" gives a
                // StatusBarBinding, and any other non-null tag throws.
                case 35:
                {
                    if ("layout/layout_priview_action_bar_0".equals(tag))
                    {
                        return new StatusBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for layout_priview_action_bar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no entry in the table, since every mapped case
        // returns or throws.
        return null;
    }

    /**
     * Variant that receives several root views for one layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
    {
        // A null or empty array returns null before the table is read. This also keeps views[0]
        // below from indexing an empty array.
        if (views == null || views.length == 0)
        {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // As in the single-view method, an unmapped id skips the tag check entirely.
        if (localizedLayoutId > 0)
        {
            // Only the first view's tag is read. A null tag there throws the same RuntimeException
            // as the single-view path.
            final Object tag = views[0].getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new BaseAdaptersDataBinderMapper());
        result.add(new BaseAdaptersDataBinderMapper());
        return result;
    }

}
