/*
 * Tests the settings screen against the connected camera and the rules its settings keep. Before
 * each test the camera is connected and SettingActivity is built. Once the lowest ISO text has
 * been filled, the recorded commands are cleared. Tests drive rows, dialogs and number-picker
 * wheels, then check the command bodies the camera received, the dialogs and toasts shown, and
 * stored preferences. The helpers at the end do the screen work: confirm finds a dialog by its
 * question and presses OK, pick turns a frame's first wheel to a shown value, and touchOutside
 * ends a pick.
 */
package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterManager;
import com.blankj.utilcode.util.SPUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.upgrade.ApiClient;
import com.sydalix.obsidianpro.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import start.Phone;

/** A17 to A22: the settings screen against the camera, and the rules its settings keep. */
public class SettingsTest extends OnCamera {
    /**
     * The controller is kept so a test can recreate the activity, after which settings is
     * reassigned from it.
     */
    private ActivityController<SettingActivity> screen;
    private SettingActivity settings;

    @Before
    public void openSettings() {
        connect();
        screen = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = screen.get();
        // Waiting for the lowest ISO text before clearing keeps the commands sent while the screen
        // loads out of each test's checks.
        assertTrue(Phone.await(() -> settings.getBinding().shooting.isoMinText.length() > 0));
        commands.clear();
    }

    @Test
    public void gyroscopeCalibration() {
        // The calibration row is found by id inside the system section's root layout.
        settings.getBinding().system.rootLayout.findViewById(R.id.RelativeLayout4).performClick();
        confirm(R.string.set_imu);
        // sent is checked once the success dialog is up, by which time the calibration command has
        // been recorded.
        assertTrue(Phone.await(() -> showing(settings.getString(R.string.gyro_calibration_successful)) != null));
        assertTrue(sent("camera._imuCalibrate"));
    }

    @Test
    public void withNoCameraNothingWaitsForACalibration() {
        CameraManager.getInstance().disconnect();
        assertTrue(Phone.await(() -> !CameraManager.getInstance().isCameraConnected()));
        // With no camera connected, confirming the question must not leave the set_imu_active
        // dialog on screen.
        settings.getBinding().system.rootLayout.findViewById(R.id.RelativeLayout4).performClick();
        confirm(R.string.set_imu);
        assertNull(showing(settings.getString(R.string.set_imu_active)));
    }

    @Test
    public void formatAsksFirstAndDismissingFormatsNothing() {
        settings.getBinding().system.formatSsdRow.performClick();
        idle();
        // If no shown dialog asks this, ask is null and the next line throws.
        Dialog ask = showing(settings.getString(R.string.set_format_ssd));
        assertNull("no Cancel that formats", find(ask.getWindow().getDecorView(), "Cancel"));
        // Back closes the dialog without a choice; the SD format below then shows that no SSD
        // format was sent along the way.
        ask.onBackPressed();
        idle();
        assertFalse(ask.isShowing());

        settings.getBinding().system.formatSdRow.performClick();
        confirm(R.string.set_format_sd);
        assertTrue(Phone.await(() -> showing(settings.getString(R.string.format_successful)) != null));
        assertTrue(sent("\"deviceType\":\"sd\""));
        assertFalse("the dismissed SSD format was not sent before it", sent("\"deviceType\":\"ssd\""));

        settings.getBinding().system.formatSsdRow.performClick();
        confirm(R.string.set_format_ssd);
        assertTrue(Phone.await(() -> sent("\"deviceType\":\"ssd\"")));
    }

    @Test
    public void ledSwitchShowsAndSetsTheCameraValue() {
        // The LED button's selected state mirrors the camera's LED, which starts on.
        assertTrue("the camera's LED is on", settings.getBinding().shooting.setLedButton.isSelected());
        settings.getBinding().shooting.setLedButton.performClick();
        assertTrue(Phone.await(() -> sent("\"_ledSwitch\":\"off\"")));

        // A fresh SettingActivity must read the LED from the camera again and show it off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(Phone.await(() -> again.getBinding().shooting.isoMinText.length() > 0));
        assertFalse(again.getBinding().shooting.setLedButton.isSelected());
    }

    @Test
    public void pickedDateAndTimeOrThePhoneTimeGoToTheCamera() {
        settings.getBinding().system.txDate.performClick();
        // The first wheel of the date frame is the year; 2030 must appear at the start of the sent
        // dateTimeZone and of the date row.
        wheels(settings.getBinding().system.dateFrame).get(0).setValue(2030);
        touchOutside();
        assertTrue(Phone.await(() -> sent("\"dateTimeZone\":\"2030:")));
        assertTrue(settings.getBinding().system.txDate.getText().toString().startsWith("2030 - "));

        settings.getBinding().system.txTime.performClick();
        // The first time wheel set to 5 must appear as " 05:" in the command, so the hour is sent
        // zero-padded after a space.
        wheels(settings.getBinding().system.timeFrame).get(0).setValue(5);
        touchOutside();
        assertTrue(Phone.await(() -> sent(" 05:")));

        settings.getBinding().system.setSystemTimeButton.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("set_time_open"));
        assertEquals(View.GONE, settings.getBinding().system.dateRow.getVisibility());
        // The expected date uses the phone's default time zone, as new Date() with
        // SimpleDateFormat does, so a run across midnight can see two different days.
        String today = new SimpleDateFormat("yyyy:MM:dd").format(new Date());
        assertTrue(Phone.await(() -> sent("\"dateTimeZone\":\"" + today)));
    }

    @Test
    public void limitsComeFromTheCameraAndAreSent() {
        settings.getBinding().shooting.isoMinText.performClick();
        // The wheel offers the camera's four lowest-ISO values, from 100 to 800.
        assertArrayEquals(new String[]{"100", "200", "400", "800"},
                wheels(settings.getBinding().shooting.isoMinFrame).get(0).getDisplayedValues());
        touchOutside();

        // pick turns the wheel to the index of the shown text, e.g. "400" is index 2 of 100, 200,
        // 400, 800.
        pick(settings.getBinding().shooting.isoMinText, settings.getBinding().shooting.isoMinFrame, "400");
        pick(settings.getBinding().shooting.isoMaxText, settings.getBinding().shooting.isoMaxFrame, "1600");
        pick(settings.getBinding().shooting.shutterMaxText, settings.getBinding().shooting.shutterFrame, "1/4");
        // The ISO limits go as JSON numbers and the shutter limit as a string, as the quoted "1/4"
        // shows.
        assertTrue(Phone.await(() -> sent("\"_isoLowestLimit\":400") && sent("\"_isoHighestLimit\":1600")
                && sent("\"_shutterSpeedMaxLimit\":\"1/4\"")));
        assertEquals("1600", settings.getBinding().shooting.isoMaxText.getText().toString());

        // the screen made again (the phone turned) keeps its view model, reads the camera's
        // values again and offers each of them once
        CameraManager.getInstance().getCamera().setOptionValue("_isoLowestLimit", "200", (code, progress, result) -> { });
        // The change goes through the app's camera object, so it is recorded; waiting for it keeps
        // the recreated screen from reading the old value.
        assertTrue(Phone.await(() -> sent("\"_isoLowestLimit\":200")));
        settings = screen.recreate().get();
        assertTrue(Phone.await(() -> "200".contentEquals(settings.getBinding().shooting.isoMinText.getText())));
        settings.getBinding().shooting.isoMinText.performClick();
        // Four entries after recreation mean the kept view model did not get the camera's values a
        // second time.
        assertEquals(4, wheels(settings.getBinding().shooting.isoMinFrame).get(0).getDisplayedValues().length);
    }

    @Test
    public void lowestIsoStaysBelowHighest() {
        TextView min = settings.getBinding().shooting.isoMinText;
        TextView max = settings.getBinding().shooting.isoMaxText;
        // With the lowest at 800, a highest of 800 is refused with the imax_iso_dayu toast and the
        // highest stays at the camera's 6400, so equal values count as a clash.
        pick(min, settings.getBinding().shooting.isoMinFrame, "800");
        pick(max, settings.getBinding().shooting.isoMaxFrame, "800");
        assertEquals(settings.getString(R.string.imax_iso_dayu), latestToast());
        assertEquals("6400", max.getText().toString());

        pick(min, settings.getBinding().shooting.isoMinFrame, "400");
        pick(max, settings.getBinding().shooting.isoMaxFrame, "800");
        // With the highest now 800, a lowest of 800 is refused as well and the lowest stays at
        // 400.
        pick(min, settings.getBinding().shooting.isoMinFrame, "800");
        assertEquals(settings.getString(R.string.min_iso_xiaoyu), latestToast());
        assertEquals("400", min.getText().toString());
        assertTrue(Phone.await(() -> sent("\"_isoHighestLimit\":800")));
        // Lowest limits 800 and 400 were accepted and sent, and the refused 800 was not, which
        // gives 2.
        assertEquals("only the two accepted lowest limits", 2,
                commands.stream().filter(c -> c.contains("_isoLowestLimit")).count());
    }

    @Test
    public void shootingBlocksTheSettings() {
        // The recording is started through the app's camera, and ParameterManager.isShooting is
        // awaited so every tap below happens while shooting.
        CameraManager.getInstance().getCamera().startRecord((code, extra, result) -> {
        });
        assertTrue(Phone.await(() -> ParameterManager.getInstance().isShooting()));
        // The number of dialogs shown so far; the LED tap while shooting must add none.
        int dialogs = ShadowDialog.getShownDialogs().size();

        settings.getBinding().system.formatSsdRow.performClick();
        idle();
        assertEquals(settings.getString(R.string.on_failure), latestToast());
        settings.getBinding().shooting.isoMinText.performClick();
        idle();
        assertEquals(settings.getString(R.string.iso_auto_execution_failed), latestToast());
        settings.getBinding().shooting.setLedButton.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(View.GONE, settings.getBinding().shooting.isoMinFrame.getVisibility());
        // The LED stays selected, so the tap while shooting left its shown state unchanged.
        assertTrue(settings.getBinding().shooting.setLedButton.isSelected());
    }

    @Test
    public void threeTapsOnTheTitleSwitchTheUpdateServer() {
        // updateServer reads the base URL with the test's update.server cleared; three title taps
        // ask to switch the server, and three more switch it back.
        assertEquals("https://api.vendor.example", updateServer());
        tapTitle(3);
        confirm(R.string.swicth_to_cs);
        assertEquals("https://precms.vendor.example", updateServer());

        tapTitle(3);
        confirm(R.string.swicth_to_zs);
        assertEquals("https://api.vendor.example", updateServer());
    }

    /** The server the update check would call, were the test's own not set. */
    private static String updateServer() {
        // The property is cleared only for the lookup and set again in finally, even if the client
        // throws, so later code keeps the test's server.
        String server = System.clearProperty("update.server");
        try {
            return new ApiClient().getBaseUrl();
        } finally {
            System.setProperty("update.server", server);
        }
    }

    private void tapTitle(int times) {
        // three taps count within 2 s: these stay apart from the taps before them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < times; i++) {
            settings.getBinding().header.titleText.performClick();
        }
    }

    /** Presses OK in the shown dialog that asks this. */
    private void confirm(int question) {
        idle();
        Dialog ask = showing(settings.getString(question));
        assertNotNull(ask);
        View ok = find(ask.getWindow().getDecorView(), settings.getString(R.string.str_ok));
        // The width check requires OK to have been laid out with a size, not just to be present in
        // the dialog.
        assertTrue("the button has its width", ok.getWidth() > 0);
        ok.performClick();
        // Idling after the click runs whatever the confirmation queued on the main looper before
        // the caller checks the result.
        idle();
    }

    /** Opens the row's picker, turns its wheel to the value and taps outside it. */
    private void pick(TextView row, ViewGroup frame, String value) {
        row.performClick();
        NumberPicker wheel = wheels(frame).get(0);
        // The wheel's minimum is taken to be 0, so a position in the shown array is also its
        // value.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        touchOutside();
    }

    private void touchOutside() {
        long now = SystemClock.uptimeMillis();
        // A down then a cancel at (0, 0), both stamped with the current uptime, reach the activity
        // as one touch at the top-left corner. Idling afterwards lets the work it queued run.
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle();
    }

    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects NumberPickers depth first in child order, so get(0) is the first wheel in
        // layout order, e.g. the year for the date frame.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return wheels;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
