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
        assertTrue(Phone.await(() -> CameraManager.getInstance().isCameraConnected()));
        CameraManager.getInstance().disconnect();
        assertTrue(Phone.await(() -> !CameraManager.getInstance().isCameraConnected()));

        CameraConnectDialog dialog = new CameraConnectDialog();
        dialog.show(main.getSupportFragmentManager(), "cameras");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getBinding().cameraList;
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(find(list.getChildAt(2), "Obsidian_pro_2") instanceof TextView);

        list.getChildAt(2).performClick();
        assertTrue(Phone.await(() -> !dialog.isAdded()));
        assertTrue(CameraManager.getInstance().isCameraConnected());
        assertTrue(new ViewModelProvider(main).get(CameraStateViewModel.class).getCameraConnected().getValue());

        // refresh while a camera that answers nothing is being connected: its mark goes
        CameraManager.getInstance().disconnect();
        assertTrue(Phone.await(() -> !CameraManager.getInstance().isCameraConnected()));
        CameraConnectDialog again = new CameraConnectDialog();
        again.show(main.getSupportFragmentManager(), "cameras");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = again.getBinding().cameraList;
        silent = true;
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress(rows.getChildAt(1)).getVisibility());
        again.getBinding().refreshIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress(rows.getChildAt(1)).getVisibility());
    }

    private static View progress(View row) {
        ViewGroup line = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        return line.getChildAt(2);
    }
}
