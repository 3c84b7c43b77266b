/*
 * Tests the firmware update. Before each test a 600 KiB release numbered 120, with its notes, is
 * put in the update server's folder. The phone is marked as having met a camera on version 100 and
 * is moved to another Wi-Fi. acceptOffer waits for the offer that quotes the notes and taps
 * Download. downloadThenConnect then goes on to join the camera's Wi-Fi, reconnect and connect.
 * The tests cover a completed download, a download whose file was withdrawn, an upload and install
 * that end in an app restart, an upload whose local file vanished, and refusals while recording or
 * at half battery.
 */
package com.sydalix.obsidianpro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterManager;

import com.blankj.utilcode.util.SPUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.data.camera.upgrade.UpdateManager;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.dialog.ProgressDialog;
import com.sydalix.obsidianpro.ui.dialog.UploadProgressDialog;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import start.Phone;

/** A8 and A9: new firmware from the update server, downloaded, then sent to the camera and installed. */
public class FirmwareTest extends MainScreenTestBase {
    /**
     * The release notes. Their file sits beside the release, and they identify the offer reminder.
     */
    private static final String NOTES = "Steadier horizon in video";
    /**
     * 600 KiB of firmware content, compared byte for byte after the download.
     */
    private final byte[] firmware = new byte[600 * 1024];
    private File release;

    @Before
    public void publishFirmware() throws IOException {
        // A fixed seed gives the same bytes on every run.
        new Random(120).nextBytes(firmware);
        // The number 120 in this file name is the local version expected after a download. It is
        // above the camera's recorded 100.
        release = new File(releases.getRoot(), "Narwal_1.2.0_120.narwal");
        Files.write(release.toPath(), firmware);
        // The notes file's name is the release's name followed by ".txt".
        Files.write(new File(releases.getRoot(), release.getName() + ".txt").toPath(), NOTES.getBytes());
        // The phone has met the camera, whose firmware is version 100, and is now on another Wi-Fi.
        SPUtils.getInstance().put("camera_last_version", 100);
        Phone.joinWifi("Home-Net");
    }

    private static <T> T first(List<Fragment> dialogs, Class<T> type) {
        // This returns the first dialog of the type in the order the dialogs were shown, or null
        // if none was.
        return dialogs.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** The main screen offers the server's firmware; the user taps Download. */
    private List<Fragment> acceptOffer(MainActivity main) {
        // The offer appears some time after launch, so the wait comes before the dialogs are
        // watched and the button is read.
        await(() -> reminder(main, NOTES) != null);
        // The watch is registered before the tap, so the ProgressDialog the download opens is
        // recorded.
        List<Fragment> dialogs = watchDialogs(main);
        assertEquals(main.getString(R.string.str_download), reminder(main, NOTES).getBinding().negativeButton.getText().toString());
        reminder(main, NOTES).getBinding().negativeButton.performClick();
        return dialogs;
    }

    @Test
    public void newFirmwareIsOfferedAndDownloaded() throws IOException {
        MainActivity main = launch();
        List<Fragment> dialogs = acceptOffer(main);
        await(() -> reminder(main, main.getString(R.string.download_complete)) != null);

        ProgressDialog progress = first(dialogs, ProgressDialog.class);
        // Progress reached 100 and the dialog has been removed.
        assertEquals(100, progress.progress.get());
        assertFalse(progress.isAdded());
        // The file at the upgrade path must be identical to the server's release.
        assertArrayEquals(firmware, Files.readAllBytes(new File(UpdateManager.getInstance().getUpgradeFilePath()).toPath()));
        assertEquals(120, UpdateManager.getInstance().getLocalVersion());
    }

    @Test
    public void failedDownloadCleansUp() throws IOException {
        MainActivity main = launch();
        // The firmware folder exists before the download starts, so its disappearance later shows
        // it was removed.
        File firmwareFolder = new File(UpdateManager.getInstance().getUpgradeFilePath()).getParentFile();
        assertTrue(firmwareFolder.isDirectory());
        Files.delete(release.toPath()); // withdrawn from the server after the offer

        List<Fragment> dialogs = acceptOffer(main);
        // The test waits until a ProgressDialog has appeared and been removed again, which marks
        // the end of the failed attempt.
        await(() -> first(dialogs, ProgressDialog.class) != null && !first(dialogs, ProgressDialog.class).isAdded());
        // A failed download deletes the whole firmware folder, not only the partial file, and
        // leaves the local version at 0.
        assertFalse(firmwareFolder.exists());
        assertNull(reminder(main, main.getString(R.string.download_complete)));
        assertEquals(0, UpdateManager.getInstance().getLocalVersion());

        // published again: the next start's offer downloads it
        Files.write(release.toPath(), firmware);
        // The first main screen is destroyed before relaunching, as a next start of the app would
        // be.
        mainController.pause().stop().destroy();
        MainActivity again = launch();
        acceptOffer(again);
        await(() -> reminder(again, again.getString(R.string.download_complete)) != null);
    }

    /** Downloads the offered firmware, then joins the camera's Wi-Fi, comes back to the app and connects. */
    private MainActivity downloadThenConnect() {
        MainActivity main = launch();
        acceptOffer(main);
        await(() -> reminder(main, main.getString(R.string.download_complete)) != null);
        // Dismissing the download-complete reminder first keeps it from being mistaken for later
        // reminders.
        reminder(main, main.getString(R.string.download_complete)).getBinding().negativeButton.performClick();
        // The screen is paused and stopped before the Wi-Fi change and resumed after it, like
        // leaving the app to switch networks.
        mainController.pause().stop();
        Phone.joinWifi(Phone.CAMERA_SSID);
        mainController.start().resume();
        connect(main);
        return main;
    }

    @Test
    public void downloadedFirmwareIsSentAndInstalled() {
        MainActivity main = downloadThenConnect();
        main.getBinding().cameraConnectedLayout.upgradeButton.performClick();
        await(() -> reminder(main, NOTES) != null);
        List<Fragment> dialogs = watchDialogs(main);
        // Tapping the offer's button starts the upload. The dialogs watch began just before, so it
        // records the install's ProgressDialog.
        reminder(main, NOTES).getBinding().negativeButton.performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        // The latest toast is the failure message, so a refusal shows its reason.
        assertTrue(latestToast(), transfer instanceof UploadProgressDialog && transfer.isShowing());

        // The camera takes the upload only if its CRC32 matches, and installs only what it took.
        await(() -> reminder(main, main.getString(R.string.upgrade_success_full)) != null);
        // The upload dialog reached 100% and closed before the install's progress was shown.
        assertEquals("100%", ((TextView) transfer.findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(transfer.isShowing());
        ProgressDialog install = first(dialogs, ProgressDialog.class);
        assertEquals(100, install.progress.get());
        await(() -> !install.isAdded());

        reminder(main, main.getString(R.string.upgrade_success_full)).getBinding().negativeButton.performClick();
        // Confirming the success reminder finishes the main screen and disconnects the camera. The
        // next activity started must be a new MainActivity.
        await(() -> main.isFinishing() && !CameraManager.getInstance().isCameraConnected());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFirmwareGoneBeforeItsUploadFailsWithTheReason() {
        MainActivity main = downloadThenConnect();
        main.getBinding().cameraConnectedLayout.upgradeButton.performClick();
        await(() -> reminder(main, NOTES) != null);
        reminder(main, NOTES).getBinding().negativeButton.performClick();
        // removed while the camera takes the upload's begin
        assertTrue(new File(UpdateManager.getInstance().getUpgradeFilePath()).delete());
        await(() -> reminder(main, "unknown mistake") != null);
        assertTrue(shows(reminder(main, "unknown mistake").getView(), main.getString(R.string.Transfer_failed)));
    }

    @Test
    public void noUpgradeWhileShootingOrAtHalfBattery() {
        MainActivity main = downloadThenConnect();
        View upgrade = main.getBinding().cameraConnectedLayout.upgradeButton;
        // Recording is started directly through CameraManager so that the camera reports shooting
        // without any screen action.
        CameraManager.getInstance().getCamera().startRecord((code, progress, result) -> { });
        await(() -> ParameterManager.getInstance().isShooting());
        upgrade.performClick();
        assertEquals(main.getString(R.string.stop_capture_then_upgrade), latestToast());

        CameraManager.getInstance().getCamera().stopRecord((code, progress, result) -> { });
        // Half charge on the second battery, which the app reads back as 50.
        commands.secondBatteryLevel = 0.5;
        // The wait is for both the end of recording and the new battery value before the second
        // tap.
        await(() -> !ParameterManager.getInstance().isShooting() && ParameterManager.getInstance().getState().getSlavePowerValue() == 50);
        upgrade.performClick();
        await(() -> showing(main, WarnCheckDialog.class) != null);
        assertTrue(shows(showing(main, WarnCheckDialog.class).getView(), main.getString(R.string.str_50)));
        // At half battery the tap shows only the str_50 warning. Neither the offer reminder nor
        // the upload dialog appears.
        assertNull(reminder(main, NOTES));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UploadProgressDialog);
    }
}
