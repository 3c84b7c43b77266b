package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** A26: the camera list dialog, shown over the camera home, connects the tapped camera. */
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
    }
}
