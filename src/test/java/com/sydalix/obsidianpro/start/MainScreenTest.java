/*
 * Robolectric tests of what MainActivity shows in two cases. On an ordinary network with no
 * camera, the connected-camera panel stays hidden and the camera button shows. On the camera's
 * Wi-Fi with a StandinCamera listening, a click on the primary button brings up the camera's
 * details. Each test sets the phone up through Phone before startMain builds the activity, then
 * polls with Phone.await before asserting. The main and camera fields carry the activity and the
 * camera from a test to tearDown.
 */
package com.sydalix.obsidianpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.ui.binding.CameraInfoBinding;
import app.ui.binding.CameraPanelBindingBase;

import com.blankj.utilcode.util.SPUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import standin.camera.StandinCamera;
import start.Phone;

/** A3: the main screen shows the guide without a camera, and the camera once it is connected. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StandinCamera camera;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws IOException {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // guideWithoutACamera opens no camera, so camera stays null in that test and is skipped
        // here.
        if (camera != null) {
            camera.close();
        }
    }

    private View root(int id) {
        return main.get().findViewById(id);
    }

    private CameraPanelBindingBase startMain() {
        // This is the flag that agreeing to the privacy dialog stores, so the activity starts as
        // it would after a first agreement.
        SPUtils.getInstance().put("agree_privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get().getBinding();
    }

    @Test
    public void guideWithoutACamera() {
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        Phone.joinWifi("HomeNetwork");
        Phone.grantPermissions();
        startMain();
        // await gives up after 30 s without failing, so the assertions below are what report a
        // timeout.
        Phone.await(() -> main.get().getBinding().cameraConnectedLayout.getRoot().getVisibility() == View.GONE);
        assertEquals(View.GONE, main.get().getBinding().cameraConnectedLayout.getRoot().getVisibility());
        assertEquals(View.VISIBLE, root(R.id.btn_camera).getVisibility());
    }

    @Test
    public void connectedCameraShowsItsInfo() throws IOException {
        camera = Phone.onCameraWifi();
        CameraPanelBindingBase binding = startMain();
        CameraInfoBinding info = binding.cameraConnectedLayout;
        binding.primaryButton.performClick();
        Phone.await(() -> info.getRoot().getVisibility() == View.VISIBLE && shown(info).contains("U0U100.0.1"));
        String shown = shown(info);
        assertTrue(shown, shown.contains("U0U100.0.1"));
        assertTrue(shown, shown.contains("85"));
        assertTrue(shown, shown.contains("GB"));
        assertEquals(View.VISIBLE, info.startCaptureButton.getVisibility());
        assertEquals(View.VISIBLE, info.upgradeButton.getVisibility());
    }

    private static String shown(CameraInfoBinding info) {
        // Each text ends in '|', so a match cannot span two views: a battery text ending in "8"
        // and a storage text starting with "5" never read as "85".
        return text(info.appVersionText) + text(info.firmwareText) + text(info.upgradeButton)
                + text(info.ssidText) + text(info.batteryText) + text(info.storageText);
    }

    private static String text(TextView view) {
        return view.getText() + "|";
    }
}
