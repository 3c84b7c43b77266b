/*
 * Shows the camera connect dialog over the main screen twice, each time after disconnecting the
 * camera that the main screen connected. The first run taps the third row and checks that the
 * camera manager and CameraStateViewModel report a connection and that the dialog goes away. The
 * second run sets OnCamera's silent flag so the camera answers nothing, then taps the second row.
 * It checks that the refresh icon hides the progress view the tap showed on that row.
 */
package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.connect.CameraManager;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.dialog.CameraConnectDialog;
import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.Phone;

/** A26: the camera list dialog, shown over the camera home, connects the tapped camera; refresh clears its marks. */
public class CameraListDialogTest extends OnCamera {

    @Test
    public void tappedCameraConnects() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera must already be connected by the main screen itself before the test
        // disconnects it to show the dialog.
        assertTrue(Phone.await(() -> CameraManager.getInstance().isCameraConnected()));

        CameraConnectDialog dialog = new CameraConnectDialog();
        RecyclerView list = showDisconnected(main, dialog);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(find(list.getChildAt(2), "Obsidian_pro_2") instanceof TextView);

        list.getChildAt(2).performClick();
        assertTrue(Phone.await(() -> !dialog.isAdded()));
        assertTrue(CameraManager.getInstance().isCameraConnected());
        assertTrue(new ViewModelProvider(main).get(CameraStateViewModel.class).getCameraConnected().getValue());

        // refresh while a camera that answers nothing is being connected: its mark goes
        CameraConnectDialog again = new CameraConnectDialog();
        RecyclerView rows = showDisconnected(main, again);
        // silent is set after the dialog is on screen, so the connect started by the next tap gets
        // no answer and the row stays in its connecting state.
        silent = true;
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress(rows.getChildAt(1)).getVisibility());
        again.getBinding().refreshIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress(rows.getChildAt(1)).getVisibility());
    }

    /** Disconnects the camera, then shows the dialog over Main; returns its list. */
    private static RecyclerView showDisconnected(MainActivity main, CameraConnectDialog dialog) {
        // The disconnect is awaited before the dialog is shown, so the list opens while no camera
        // is connected.
        CameraManager.getInstance().disconnect();
        assertTrue(Phone.await(() -> !CameraManager.getInstance().isCameraConnected()));
        dialog.show(main.getSupportFragmentManager(), "cameras");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getBinding().cameraList;
    }

    private static View progress(View row) {
        // The progress view is the third child of the row's first child, so a change to the row
        // layout moves what this returns.
        ViewGroup line = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        return line.getChildAt(2);
    }
}
