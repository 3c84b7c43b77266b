/*
 * Lets the user change camera settings from one screen and sends each change through
 * SettingViewModel, which reports results back through LiveData. Every click first passes
 * isDeviceBusy, so nothing starts while ParameterManager reports shooting. Date, time and option
 * pickers open inside frames of the layout and are committed when dispatchTouchEvent sees a tap
 * land outside an open frame. The picked value travels through selectedDate or pickedValue into
 * setDateTime or applyIsoLimit, and observers copy LiveData back into the views and into the
 * cached ISO and shutter fields. initData loads parameters, binds listeners, starts observing and
 * applies the stored auto-time state.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.SettingsBaseBinding;
import app.ui.clickguard.MultiClickHelper;
import app.lifecycle.ParameterManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.connect.model.ConnectionValue;
import com.sydalix.obsidianpro.ui.base.BaseActivity;
import com.sydalix.obsidianpro.ui.custom.view.CustomFrameLayout;
import com.sydalix.obsidianpro.ui.dialog.ChoiceItem;
import com.sydalix.obsidianpro.ui.dialog.DialogCallback;
import com.sydalix.obsidianpro.ui.dialog.DialogConfig;
import com.sydalix.obsidianpro.ui.dialog.LoadingDialog;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;
import com.sydalix.obsidianpro.ui.kotlinactivity.AlbumActivity;
import com.sydalix.obsidianpro.ui.util.ClickGuard;
import com.sydalix.obsidianpro.viewmodel.home.SettingViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen for the camera parameters. Every handler reads viewModel, so createViewModel
 * must have run before any of them.
 */
public class SettingActivity extends BaseActivity<SettingsBaseBinding, SettingViewModel> {
    private static final String TAG = SettingActivity.class.getName();

    /**
     * Filled by createViewModel and null until then.
     */
    private SettingViewModel viewModel = null;
    /**
     * Written by the callback of whichever time picker last ran returnData. Both pickers share it,
     * and it keeps its value between picks.
     */
    private Date selectedDate;

    private TimePickerView datePicker;
    private TimePickerView timePicker;
    /**
     * Rebuilt on each showOptionsPicker and cleared on confirm, so at most one options picker is
     * held at a time.
     */
    private OptionsPickerView<ConnectionValue> optionsPicker;
    private LoadingDialog loadingDialog;

    /**
     * Cached copies of the current ISO bounds and shutter limit, refreshed by the LiveData
     * observers and the click handlers. applyIsoLimit compares against them and showOptionsPicker
     * preselects them.
     */
    private String minIsoValue;
    private String maxIsoValue;
    private String shutterSpeedValue;
    /**
     * Value from the last options-picker callback. applyIsoLimit reads it right after returnData
     * fills it.
     */
    private String pickedValue;
    /**
     * Selects the list showOptionsPicker opens: 1 is minimum ISO, 2 maximum ISO, 3 shutter limit.
     * confirmOptionsPicker numbers the same three 0 to 2, one less.
     */
    private int pickerType = 0;

    @Override
    public int getVariableId() {
        return 26;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    // A tap outside an open picker commits the picked value and closes it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A picker is committed as soon as a finger lands outside it. Raw screen coordinates are
        // used, not coordinates local to the view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            if (ClickGuard.isVisible(getBinding().system.dateFrame) && !ClickGuard.isInside(getBinding().system.dateFrame, x, y)) {
                // The date picker reports 0 to setDateTime and the time picker reports 1.
                confirmTimePicker(datePicker, 0);
            }
            if (ClickGuard.isVisible(getBinding().system.timeFrame) && !ClickGuard.isInside(getBinding().system.timeFrame, x, y)) {
                confirmTimePicker(timePicker, 1);
            }
            // Each frame is checked on its own. Only one options picker exists, so the visible
            // options frame that was missed commits it with its own type.
            if (ClickGuard.isVisible(getBinding().shooting.isoMinFrame) && !ClickGuard.isInside(getBinding().shooting.isoMinFrame, x, y)) {
                confirmOptionsPicker(0);
            }
            if (ClickGuard.isVisible(getBinding().shooting.isoMaxFrame) && !ClickGuard.isInside(getBinding().shooting.isoMaxFrame, x, y)) {
                confirmOptionsPicker(1);
            }
            if (ClickGuard.isVisible(getBinding().shooting.shutterFrame) && !ClickGuard.isInside(getBinding().shooting.shutterFrame, x, y)) {
                confirmOptionsPicker(2);
            }
        }
        // The event is always passed on, so the tap that commits a picker still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * returnData runs the picker's selection callback, which sets selectedDate before it is sent.
     * A picker that was never built or is not showing is left alone.
     */
    private void confirmTimePicker(TimePickerView picker, int dateTimeType) {
        if (picker != null && picker.isShowing()) {
            picker.returnData();
            picker.dismiss();
            if (selectedDate != null) {
                // selectedDate is null only if no time picker has reported yet, and then nothing
                // is sent.
                viewModel.setDateTime(selectedDate, dateTimeType);
            }
        }
    }

    /**
     * returnData fills pickedValue through the callback set in showOptionsPicker. The reference is
     * dropped before applyIsoLimit, so the next open builds a fresh picker with the list for its
     * type.
     */
    private void confirmOptionsPicker(int type) {
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.returnData();
            optionsPicker.dismiss();
            optionsPicker = null;
            applyIsoLimit(type);
        }
    }

    /**
     * Returns true and shows the toast when ParameterManager reports shooting. Each click handler
     * checks this first and returns early on true.
     */
    private boolean isDeviceBusy(String message) {
        boolean isBusy = ParameterManager.getInstance().isShooting();
        if (isBusy) {
            ToastUtils.showShort(message);
        }
        return isBusy;
    }

    private void bindClickListeners() {
        getBinding().system.formatSsdRow.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            showFormatWarning(5, getString(R.string.set_format_ssd));
        });
        getBinding().system.formatSdRow.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            showFormatWarning(6, getString(R.string.set_format_sd));
        });
        getBinding().shooting.setLedButton.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            toggleLedSwitch();
        });
        getBinding().system.txDate.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            showDatePicker();
        });
        getBinding().system.txTime.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            showTimePicker();
        });
        getBinding().system.setSystemTimeButton.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            toggleSetTime(true);
        });
        // The current value is read from LiveData before opening, so the picker preselects it.
        // pickerType must be set before showOptionsPicker, which switches on it.
        getBinding().shooting.isoMinText.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.iso_auto_execution_failed))) return;
            pickerType = 1;
            minIsoValue = viewModel.isoLowest.getValue();
            showOptionsPicker();
        });
        getBinding().shooting.isoMaxText.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.iso_auto_execution_failed))) return;
            pickerType = 2;
            maxIsoValue = viewModel.isoHighest.getValue();
            showOptionsPicker();
        });
        getBinding().shooting.shutterMaxText.setOnClickListener(v -> {
            if (isDeviceBusy(getString(R.string.on_failure))) return;
            pickerType = 3;
            shutterSpeedValue = viewModel.shutterSpeedMax.getValue();
            showOptionsPicker();
        });
        // A multi-click on the title offers to flip the persisted format_line flag, which defaults
        // to true. The dialog carries the opposite of the stored value and writes it only from its
        // onCancel callback.
        MultiClickHelper.setOnMultiClickListener(getBinding().header.titleText, () -> {
            if (SPUtils.getInstance().getBoolean("format_line", true)) {
                showFormatLineWarning(getString(R.string.swicth_to_cs), false);
            } else {
                showFormatLineWarning(getString(R.string.swicth_to_zs), true);
            }
        });
    }

    private void observeViewModel() {
        // operationType: 0 = gyroscope calibration, 1 = storage format
        viewModel.operationSucceeded.observe(this, success -> {
            // Any operationType other than 0 or 1 shows no result dialog.
            switch (viewModel.operationType.getValue()) {
                case 0:
                    if (success) {
                        showResultDialog(R.drawable.icon_completed, getString(R.string.gyro_calibration_successful));
                    } else {
                        showResultDialog(R.drawable.icon_error, getString(R.string.gyroscope_calibration_failed));
                    }
                    break;
                case 1:
                    if (success) {
                        showResultDialog(R.drawable.icon_completed, getString(R.string.format_successful));
                    } else {
                        showResultDialog(R.drawable.icon_error, getString(R.string.format_failed));
                    }
                    break;
            }
        });
        // True shows the loading dialog and false dismisses it. Icon and label come from
        // operationType at the moment the value arrives.
        viewModel.busy.observe(this, isBusy -> {
            // With an operationType other than 0 or 1, the dialog is built with icon 0 and a null
            // label.
            int iconRes = 0;
            String label = null;
            switch (viewModel.operationType.getValue()) {
                case 0:
                    iconRes = R.drawable.animate_save;
                    label = getString(R.string.set_imu_active);
                    break;
                case 1:
                    iconRes = R.drawable.icon_format;
                    label = getString(R.string.sdcard_formating);
                    break;
            }
            if (isBusy) {
                showLoadingDialog(iconRes, label);
            } else {
                dismissProgressDialog();
            }
        });
        // The button's selection mirrors the LiveData, so the setValue in toggleLedSwitch also
        // updates the button.
        viewModel.ledSwitch.observe(this, isSelected ->
                getBinding().shooting.setLedButton.setSelected(isSelected));
        // Colons become spaced separators for display only. For example, "12:30:05" shows as "12 :
        // 30 : 05" on the time line, and the date line uses " - " the same way.
        viewModel.dateValue.observe(this, dateString ->
                getBinding().system.txDate.setText(dateString.replace(":", " - ")));
        viewModel.timeValue.observe(this, timeString ->
                getBinding().system.txTime.setText(timeString.replace(":", " : ")));
        // Besides the text, the cached field is updated, so applyIsoLimit's comparisons and the
        // picker's preselection use the latest value.
        viewModel.isoLowest.observe(this, minIso -> {
            minIsoValue = minIso;
            getBinding().shooting.isoMinText.setText(minIso);
        });
        viewModel.isoHighest.observe(this, maxIso -> {
            maxIsoValue = maxIso;
            getBinding().shooting.isoMaxText.setText(maxIso);
        });
        viewModel.shutterSpeedMax.observe(this, maxShutterSpeed -> {
            shutterSpeedValue = maxShutterSpeed;
            getBinding().shooting.shutterMaxText.setText(maxShutterSpeed);
        });
    }

    private void toggleLedSwitch() {
        // The current LiveData value decides the direction. When on, it sends the preset at index
        // 1 and stores false; when off, it sends index 0 and stores true. The LiveData is set
        // locally right after setOptionValue.
        if (viewModel.ledSwitch.getValue()) {
            viewModel.setOptionValue("_ledSwitch", PresetTable.aSwitchState[1]);
            viewModel.ledSwitch.setValue(false);
        } else {
            viewModel.setOptionValue("_ledSwitch", PresetTable.aSwitchState[0]);
            viewModel.ledSwitch.setValue(true);
        }
    }

    private void showDatePicker() {
        // The frame is made visible first because the picker is decorated into it. The dismiss
        // listener hides it again.
        getBinding().system.dateFrame.setVisibility(View.VISIBLE);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here and 11 below mean January and December. The
        // two Calendars bound the selectable range.
        startDate.set(2021, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 11, 30);
        // Built once and reused, so later calls only show it again. Range, initial date and
        // styling are fixed by the first call, and the Calendars built above go unused afterwards.
        if (datePicker == null) {
            // Selection callback run by returnData in confirmTimePicker. It only records the date;
            // sending happens in confirmTimePicker.
            TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
                selectedDate = date;
            });
            builder.setLayoutRes(R.layout.pickerview_custom_time, v -> {
            });
            // Only the year, month and day columns are shown; the time picker below uses the other
            // three.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("", "", "", "", "", "");
            builder.setOutSideColor(0);
            builder.setContentTextSize(14);
            builder.setTextColorCenter(getResources().getColor(R.color.color_green));
            builder.setTextColorOut(getResources().getColor(R.color.white));
            builder.setDate(Calendar.getInstance());
            builder.setRangDate(startDate, endDate);
            builder.setBackgroundId(R.drawable.oval_set_date_background);
            builder.isCyclic(true);
            builder.setDecorView(getBinding().system.dateFrame);
            datePicker = builder.build();
            datePicker.setOnDismissListener(v -> getBinding().system.dateFrame.setVisibility(View.GONE));
        }
        if (!datePicker.isShowing()) {
            datePicker.show(getBinding().system.txDate, false);
        }
    }

    private void showTimePicker() {
        getBinding().system.timeFrame.setVisibility(View.VISIBLE);
        // Built once like the date picker, but with no date range set.
        if (timePicker == null) {
            TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
                selectedDate = date;
            });
            builder.setLayoutRes(R.layout.pickerview_custom_time, v -> {
            });
            builder.setType(new boolean[]{false, false, false, true, true, true});
            builder.setLabel("", "", "", "", "", "");
            builder.setOutSideColor(0);
            builder.setContentTextSize(14);
            builder.setTextColorCenter(getResources().getColor(R.color.color_green));
            builder.setTextColorOut(getResources().getColor(R.color.white));
            builder.setDate(Calendar.getInstance());
            builder.setBackgroundId(R.drawable.oval_set_date_background);
            builder.isCyclic(true);
            builder.setDecorView(getBinding().system.timeFrame);
            timePicker = builder.build();
            timePicker.setOnDismissListener(v -> getBinding().system.timeFrame.setVisibility(View.GONE));
        }
        if (!timePicker.isShowing()) {
            timePicker.show(getBinding().system.txDate, false);
        }
    }

    /**
     * type runs 0 to 2 (min ISO, max ISO, shutter). ISO values are compared as integers, and the
     * minimum must stay strictly below the maximum. With maxIsoValue "800", picking "800" as the
     * minimum shows the toast and changes nothing, while "400" is stored in LiveData and sent as
     * _isoLowestLimit.
     */
    private void applyIsoLimit(int type) {
        try {
            if (type == 0) {
                if (Integer.parseInt(pickedValue) >= Integer.parseInt(maxIsoValue)) {
                    ToastUtils.showShort(getString(R.string.min_iso_xiaoyu));
                } else {
                    viewModel.isoLowest.setValue(pickedValue);
                    viewModel.setOptionValue("_isoLowestLimit", pickedValue);
                }
            } else if (type == 1) {
                if (Integer.parseInt(pickedValue) <= Integer.parseInt(minIsoValue)) {
                    ToastUtils.showShort(getString(R.string.imax_iso_dayu));
                } else {
                    viewModel.isoHighest.setValue(pickedValue);
                    viewModel.setOptionValue("_isoHighestLimit", pickedValue);
                }
            } else if (type == 2) {
                // The shutter limit is stored without any comparison.
                viewModel.shutterSpeedMax.setValue(pickedValue);
                viewModel.setOptionValue("_shutterSpeedMaxLimit", pickedValue);
            }
        } catch (Exception e) {
            LogU.i(TAG, "Exception e:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * pickerType must be 1, 2 or 3, since any other value leaves targetView and list null. Unlike
     * the date and time pickers, a new picker is built on every call.
     */
    private void showOptionsPicker() {
        CustomFrameLayout targetView = null;
        String currentValue = null;
        List<ConnectionValue> list = null;

        switch (pickerType) {
            case 1:
                list = viewModel.getIsoLowestSupports();
                targetView = getBinding().shooting.isoMinFrame;
                currentValue = minIsoValue;
                break;
            case 2:
                list = viewModel.getIsoHighestSupports();
                targetView = getBinding().shooting.isoMaxFrame;
                currentValue = maxIsoValue;
                break;
            case 3:
                list = viewModel.getShutterSpeedSupports();
                targetView = getBinding().shooting.shutterFrame;
                currentValue = shutterSpeedValue;
                break;
        }

        targetView.setVisibility(View.VISIBLE);

        // Position of the cached current value in the list, used to preselect that row.
        int defaultIndex = ClickGuard.indexOfValue(list, currentValue);

        List<ConnectionValue> finalList = list;
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this,
                (options1, option2, options3, v) -> {
                    // options1 is the index of the selected row in finalList, and the stored value
                    // is that entry's getValue.
                    if (finalList.get(options1) != null) {
                        pickedValue = finalList.get(options1).getValue();
                    }
                });
        builder.setLayoutRes(R.layout.pickerview_custom_options, v -> {
        });
        builder.isCyclic(false);
        builder.setOutSideColor(0);
        builder.setContentTextSize(14);
        builder.setSelectOptions(defaultIndex);
        builder.setTextColorCenter(getResources().getColor(R.color.color_green));
        builder.setTextColorOut(getResources().getColor(R.color.white));
        builder.setBackgroundId(R.drawable.oval_set_date_background);
        builder.setOutSideCancelable(true);
        builder.setDecorView(targetView);
        optionsPicker = builder.build();
        optionsPicker.setPicker(list);
        CustomFrameLayout finalTargetView = targetView;
        optionsPicker.setOnDismissListener(view -> finalTargetView.setVisibility(View.GONE));
        optionsPicker.show(targetView, false);
    }

    @Override
    public void initData() {
        // Parameters are requested before listeners and observers attach. toggleSetTime(false)
        // then applies the stored auto-time state without flipping it.
        viewModel.initParameters();

        getBinding().header.titleText.setText(getString(R.string.str_settings));
        getBinding().general.versionValue.setText(AppUtils.getAppVersionName());
        // The label is the app_version string with its colons removed.
        getBinding().general.versionName.setText(getString(R.string.app_version).replace(":", ""));

        bindClickListeners();
        observeViewModel();
        toggleSetTime(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing closes any loading dialog. dismissProgressDialog uses dismissAllowingStateLoss,
        // so this does not throw if the state is already saved.
        dismissProgressDialog();
    }

    /**
     * Opens the about screen without finishing, so going back returns here.
     */
    public void go2KanDaoActivity(View view) {
        navigateTo(AboutKandaoActivity.class);
    }

    /**
     * Opens the preview screen and finishes this one, so it does not stay in the back stack.
     */
    public void onClickSettingBack(View view) {
        navigateTo(PreviewActivity.class);
        finish();
    }

    public void go2Album(View view) {
        navigateTo(AlbumActivity.class);
        finish();
    }

    @Override
    public Resources getResources() {
        // Density is adapted to a design height of 375 on every call, before the resources are
        // returned, so layouts scale by screen height.
        AutoSizeCompat.autoConvertDensityBaseOnHeight(super.getResources(), 375.0f);
        return super.getResources();
    }

    /**
     * action picks what runs: 4 starts IMU calibration, 5 formats the SSD and 6 the SD card; any
     * other value does nothing. The action runs from onCancel, while onConfirm is empty.
     */
    public void showFormatWarning(int action, String msg) {
        DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
        builder.setTitle(msg);
        WarnCheckDialog dialog = WarnCheckDialog.newInstance(builder.build());
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                switch (action) {
                    case 4:
                        viewModel.startImuCalibration();
                        break;
                    case 5:
                        viewModel.formatStorage("deviceType", "ssd");
                        break;
                    case 6:
                        viewModel.formatStorage("deviceType", "sd");
                        break;
                }
            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    /**
     * Same busy check as the other handlers, then the calibration warning with action 4.
     */
    public void showImuDialog(View view) {
        if (isDeviceBusy(getString(R.string.on_failure))) return;
        showFormatWarning(4, getString(R.string.set_imu));
    }

    private void showLoadingDialog(int iconRes, String label) {
        // The icon and label are fixed when the dialog is built. Because dismissProgressDialog
        // clears the field, the next show builds a new dialog with the current operationType.
        if (loadingDialog == null) {
            ChoiceItem.ChoiceItemBuilder builder = new ChoiceItem.ChoiceItemBuilder();
            builder.setCode(iconRes);
            builder.setLabel(label);
            loadingDialog = LoadingDialog.newInstance(builder.build());
        }
        // Called again even when the held dialog already exists.
        loadingDialog.showWithDelay(getSupportFragmentManager(), false);
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    private void showResultDialog(int iconRes, String label) {
        // Built fresh and not held in loadingDialog, so dismissProgressDialog does not close it.
        ChoiceItem.ChoiceItemBuilder builder = new ChoiceItem.ChoiceItemBuilder();
        builder.setCode(iconRes);
        builder.setLabel(label);
        LoadingDialog.newInstance(builder.build())
                .showWithDelay(getSupportFragmentManager(), true);
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly. Only EVENT_WIFI_DISCONNECT is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventBusHelper.MessageEvent messageEvent) {
        if (messageEvent.getMessageCode() == EventBusHelper.MessageEvent.EVENT_WIFI_DISCONNECT) {
            showWifiDisconnectDialog();
        }
    }

    private void showFormatLineWarning(String title, final boolean isZS) {
        DialogConfig.DialogConfigBuilder builder = new DialogConfig.DialogConfigBuilder();
        builder.setTitle(title);
        WarnCheckDialog dialog = WarnCheckDialog.newInstance(builder.build());
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                // The flag is written only here. isZS is the opposite of the value stored when the
                // dialog was opened.
                SPUtils.getInstance().put("format_line", isZS);
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.showIn(getSupportFragmentManager());
    }

    @Override
    public SettingViewModel createViewModel() {
        // NewInstanceFactory creates SettingViewModel through its no-argument constructor. The
        // instance is kept in the field as well as returned.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(SettingViewModel.class);
        return viewModel;
    }

    private void toggleSetTime(boolean shouldToggle) {
        // SPUtils returns false for a missing key, so the manual date and time rows show by
        // default.
        boolean isOpen = SPUtils.getInstance().getBoolean("set_time_open");
        if (shouldToggle) {
            isOpen = !isOpen;
            SPUtils.getInstance().put("set_time_open", isOpen);
        }
        // When on, the manual rows are hidden and the current time is sent with type 2, distinct
        // from the 0 and 1 the pickers use. This runs on every call, startup included.
        if (isOpen) {
            getBinding().system.setSystemTimeButton.setSelected(true);
            getBinding().system.dateRow.setVisibility(View.GONE);
            getBinding().system.timeRow.setVisibility(View.GONE);
            viewModel.setDateTime(TimeUtils.getNowDate(), 2);
        } else {
            getBinding().system.setSystemTimeButton.setSelected(false);
            getBinding().system.dateRow.setVisibility(View.VISIBLE);
            getBinding().system.timeRow.setVisibility(View.VISIBLE);
        }
    }
}
