/*
 * Drives the preview's shoot-mode panel through two mode changes and checks each one on both
 * sides. The panel is opened from the record button, and the camera's current mode must already be
 * preselected. A time-lapse entry is then picked from the third button's list, followed by the
 * second button. After each choice the app's state store is awaited, then the camera is asked for
 * its captureMode option directly.
 */
package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.model.store.StateStore;
import app.ui.binding.ShootModeBinding;
import app.ui.binding.ShootModeItemBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.fragment.ShootModeFragment;

import org.junit.Test;

import java.time.Duration;

/** A13: the shoot-mode panel lists the modes, and a choice switches the camera. */
public class ShootModePanelTest extends PreviewTestBase {

    @Test
    public void choosingAModeSwitchesTheCamera() {
        openPreview();
        // The panel fragment is looked up below by its class name as tag, after this tap has made
        // the bottom layout visible.
        tap(activity.getBinding().ivRecord);
        assertEquals(View.VISIBLE, activity.getBinding().layoutBottom.getVisibility());
        ShootModeFragment panel = (ShootModeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShootModeFragment.class.getName());
        ShootModeBinding buttons = panel.getBinding();
        assertTrue("video is the camera's mode", buttons.btnModeFirst.isSelected());

        tap(buttons.btnModeThird);
        assertTrue(buttons.btnModeThird.isSelected());
        ListView modes = buttons.shootModeList;
        assertEquals(3, modes.getCount());
        View timeLapse = modes.getChildAt(0);
        assertEquals(activity.getString(R.string.switching_timelapse), ((ShootModeItemBinding) timeLapse.getTag()).btnMode.getText().toString());
        // The click goes through performItemClick with the row view itself, so the list's item
        // listener runs with position 0 as a tap on that row would.
        modes.performItemClick(timeLapse, 0, 0);

        StateStore store = viewModel().getStateStore();
        // The camera's side is read with TestCamera.option, which sends camera.getOptions straight
        // to the camera and takes results.options.captureMode from its reply.
        await(() -> "interval".equals(store.getCaptureMode().getValue()));
        assertEquals("interval", camera.option("captureMode").getAsString());
        // the switch was noticed under the action bar and the notice taken away when it ended
        String notice = activity.getString(R.string.switching_timelapse);
        // The label is read as soon as the mode has changed, before the status and the emptied
        // tips are awaited on the next line.
        assertEquals(notice, store.getMessage().getValue().getLabel());
        await(() -> notice.equals(store.getStatus().getValue()) && tips().isEmpty());

        // the photo button, once the preview has come back after the switch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idling three seconds of main-looper time first lets the delayed work after the switch
        // run before this tap.
        tap(buttons.btnModeSecond);
        await(() -> "image".equals(store.getCaptureMode().getValue()));
        assertEquals("image", camera.option("captureMode").getAsString());
        assertTrue(buttons.btnModeSecond.isSelected());
    }
}
