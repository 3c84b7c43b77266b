/*
 * Changes the camera's state and checks how the preview reacts. Each test sets camera.state to a
 * Consumer that edits the state JsonObject. It then waits for the app to show the change as a
 * toast, StateItem flags, a tip or a shooting state. Where a warning is expected, it taps the
 * shutter icon, reads the message of the WarnCheckDialog through warning() and text(), and checks
 * the camera's call counts.
 */
package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterUtils;
import app.ui.binding.ParameterFragmentBinding;

import com.google.gson.JsonObject;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.custom.view.StringScrollPicker;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;

import org.junit.Test;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** A16: storage states, low battery and the camera's events as the preview shows them. */
public class PreviewWarningsTest extends PreviewTestBase {

    /**
     * Returns an edit that sets total and free for the named card under _cameraMemery. The tests
     * read 0/0 as a missing card and 128000/300 as a full SD card.
     */
    private static Consumer<JsonObject> card(String card, int total, int free) {
        return s -> {
            JsonObject space = s.getAsJsonObject("_cameraMemery").getAsJsonObject(card);
            space.addProperty("total", total);
            space.addProperty("free", free);
        };
    }

    /** The message of the storage warning on screen, or null. */
    private String warning() {
        // If more than one warning dialog is added, the message of the last one found is kept.
        String message = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WarnCheckDialog && f.isAdded()) {
                message = text(f.getView());
            }
        }
        return message;
    }

    /**
     * Depth-first search for the first shown, non-empty TextView. Button extends TextView, so
     * buttons are skipped to keep their labels from being taken as the message.
     */
    private static String text(View view) {
        if (view instanceof TextView && !(view instanceof Button) && view.isShown() && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void aPulledSsdIsToldAndTheShutterWarns() {
        openPreview();
        // Zero total and free on the SSD should bring the pulled-out toast.
        camera.state = card("ssd", 0, 0);
        await(() -> activity.getString(R.string.ssdcard_pulled_out).equals(lastToast()));
        tap(activity.getBinding().ivCamera);
        assertEquals(activity.getString(R.string.not_ssd_start_camera), warning());
        // The warning blocks the shot, so no startCapture call reaches the camera.
        assertEquals(0, camera.count("camera.startCapture"));

        // An edit that changes nothing gives back the default state, and the SSD counts as
        // inserted again.
        camera.state = s -> {
        };
        await(() -> activity.getString(R.string.ssdcard_inserted).equals(lastToast()));
    }

    @Test
    public void eachFullOrMissingCardHasItsWarning() {
        openPreview();
        // The conditions below read this StateItem each time they are polled, so each tap waits
        // until the app's state shows the edit.
        StateItem known = CameraManager.getInstance().getCamera().getState(null);
        // Each row holds a state edit, the condition to wait for and the expected string resource;
        // the casts are needed because the rows are Object arrays.
        Object[][] states = {
                {card("sd", 0, 0), (BooleanSupplier) () -> !known.isHasSDCard(), R.string.sd_dectected_not_save},
                {card("sd", 128000, 300), (BooleanSupplier) () -> known.isHasSDCard() && known.isSdHasFull(), R.string.sdcard_is_full},
                {(Consumer<JsonObject>) s -> s.addProperty("_shootingRemain", 0), (BooleanSupplier) known::isSsdHasFull, R.string.ssd_has_full},
        };
        for (Object[] state : states) {
            camera.state = (Consumer<JsonObject>) state[0];
            await((BooleanSupplier) state[1]);
            tap(activity.getBinding().ivCamera);
            assertEquals(activity.getString((Integer) state[2]), warning());
        }
        // None of the three taps sent a capture.
        assertEquals(0, camera.count("camera.startCapture"));
    }

    @Test
    public void aFullSsdStopsTheRecording() {
        openPreview();
        // The tap starts recording; the test waits until the shooting state reads 3 before it
        // fills the SSD.
        tap(activity.getBinding().ivCamera);
        await(() -> viewModel().getShootingState().getValue() == 3);
        // With _shootingRemain at 0, the app sends exactly one stopCapture.
        camera.state = s -> s.addProperty("_shootingRemain", 0);
        await(() -> camera.count("camera.stopCapture") == 1);
    }

    @Test
    public void aLowBatteryIsTipped() {
        openPreview();
        camera.state = s -> s.addProperty("batteryLevel", 0.15);
        // The tip is the resource text followed by "(<20%)"; a level of 0.15 should bring it up.
        String low = activity.getString(R.string.main_power_low) + "(<20%)";
        await(() -> tips().contains(low));
    }

    @Test
    public void aChangedPhotoFormatTitlesThePreview() {
        // Set before the screen opens, so it starts in image mode with the first supported file
        // format as its JSON text.
        camera.set("captureMode", "\"image\"");
        camera.set("fileFormat", camera.option("fileFormatSupport").getAsJsonArray().get(0).toString());
        openPreview();
        tap(activity.getBinding().ivShare);
        ParameterFragmentBinding panel = parameterPanel();
        // The third tab shows only the format group, which the wait checks as one child.
        tap(panel.radioGroup.getChildAt(2));
        await(() -> panel.recyclerView.getChildCount() == 1);
        StringScrollPicker formats = panel.recyclerView.getChildAt(0).findViewById(R.id.scroll_picker);
        tapNeighbour(formats);
        // Read after tapNeighbour. The title must show this format, and the camera's fileFormat
        // type must equal mapTypeFormat of it.
        String format = formats.getData().get(formats.getSelectedPosition());
        await(() -> format.equals(activity.getBinding().tvTitle.getText().toString()));
        assertEquals(ParameterUtils.mapTypeFormat(format), camera.option("fileFormat").getAsJsonObject().get("type").getAsString());
    }
}
