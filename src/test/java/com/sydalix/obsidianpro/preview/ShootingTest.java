/*
 * Checks the preview's shutter against the test camera in its default, image and interval modes.
 * Results are compared through the view model's shooting state, the count of each command the
 * camera received, the shutter's enabled flag, and toasts and tips. Most tests shape the camera
 * first, by setting an option, running a command on it or refusing a command, and only then open
 * the preview. The countdown test is the exception: it rewrites the camera's state reports after
 * the preview is open.
 */
package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.sydalix.obsidianpro.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** A12: the shutter takes pictures and records, and its state follows the camera. */
public class ShootingTest extends PreviewTestBase {

    private ImageView shutter() {
        return activity.getBinding().ivCamera;
    }

    private int shootingState() {
        return viewModel().getShootingState().getValue();
    }

    @Test
    public void shutterStartsAndStopsARecording() {
        openPreview();
        tap(shutter());
        // The values 3 and 1 are compared as the view model reports them after a start and after a
        // stop; each start and stop must reach the camera once.
        await(() -> shootingState() == 3);
        assertEquals(1, camera.count("camera.startCapture"));
        assertTrue(shutter().isEnabled());

        tap(shutter());
        await(() -> shootingState() == 1);
        assertEquals(1, camera.count("camera.stopCapture"));
        assertTrue(shutter().isEnabled());
    }

    @Test
    public void aPhotoIsTakenInPhotoMode() {
        // The value is raw JSON, hence the quoted string; set runs camera.setOptions through the
        // base class directly, so it is not added to the recorded commands that count reads.
        camera.set("captureMode", "\"image\"");
        openPreview();
        tap(shutter());
        await(() -> camera.count("camera.takePicture") == 1);
        await(() -> activity.getString(R.string.photo_shooting_successful).equals(lastToast()));
        assertEquals(1, camera.count("camera.takePicture"));
        await(() -> shootingState() == 1);
    }

    @Test
    public void theShutterStopsAndStartsATimeLapse() {
        camera.set("captureMode", "\"interval\"");
        // press also bypasses the recorded commands, so the preview opens on a capture already
        // running and the app's first own startCapture later counts as 1.
        camera.press("camera.startCapture");
        openPreview();
        await(() -> shootingState() == 3);
        tap(shutter());
        await(() -> camera.count("camera.stopCapture") == 1 && shootingState() == 1);

        tap(shutter());
        await(() -> camera.count("camera.startCapture") == 1 && shootingState() == 3 && shutter().isEnabled());
        tap(shutter());
        await(() -> camera.count("camera.stopCapture") == 2 && shootingState() == 1);
    }

    @Test
    public void aBusyCameraShowsTheBusyTipForEightSeconds() {
        // A refused name is still recorded before the error reply, so count sees the attempt while
        // the camera answers with a disabledCommand error instead of running it.
        camera.refused.add("camera.startCapture");
        openPreview();
        tap(shutter());
        List<String> busy = Collections.singletonList(activity.getString(R.string.camera_busy));
        await(() -> tips().equals(busy));
        await(() -> shootingState() == 1);
        // Eight seconds of main-looper time are run before the tips are read, so the removal of
        // the busy tip has had its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(tips().isEmpty());
    }

    @Test
    public void theCameraCountdownHoldsTheShutterAndShowsTheSeconds() {
        camera.set("captureMode", "\"image\"");
        openPreview();
        // The consumer edits the state object of every /osc/state reply before it is sent on,
        // adding _isShooting and a _curDelayTime of 3.
        camera.state = s -> {
            s.addProperty("_isShooting", true);
            s.addProperty("_curDelayTime", 3);
        };
        await(() -> "3".equals(activity.getBinding().tvHint.getText().toString()));
        assertFalse(shutter().isEnabled());
        // Replacing the consumer drops _curDelayTime from later reports, which must clear the hint
        // and enable the shutter again.
        camera.state = s -> s.addProperty("_isShooting", true);
        await(() -> activity.getBinding().tvHint.getText().length() == 0 && shutter().isEnabled());
    }
}
