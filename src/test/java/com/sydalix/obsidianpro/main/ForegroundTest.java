/*
 * Tests how the camera connection follows the app. The main screen connects when it comes to the
 * front and disconnects when it leaves. When Wi-Fi is lost, the app shows a WarnCheckDialog saying
 * wifi_disconnected on the screen in front and disconnects. When Wi-Fi comes back, the preview
 * screen reconnects and its dialog closes. The network changes are delivered by calling the
 * application's own handlers directly.
 */
package com.sydalix.obsidianpro.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.camera.connect.CameraManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.BaseApplication;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.PreviewActivity;
import com.sydalix.obsidianpro.ui.dialog.WarnCheckDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A7: the camera follows the app to the front and back, and the phone's Wi-Fi going and coming. */
public class ForegroundTest extends MainScreenTestBase {

    @Test
    public void comingToTheFrontConnectsAndLeavingDisconnects() {
        // Built directly instead of through the splash screen, and it connects on its own once set
        // up.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> CameraManager.getInstance().isCameraConnected());
        // Stopping the screen is enough to disconnect, and starting and resuming it again
        // reconnects.
        main.pause().stop();
        await(() -> !CameraManager.getInstance().isCameraConnected());
        main.start().resume();
        await(() -> CameraManager.getInstance().isCameraConnected());
    }

    @Test
    public void wifiLostShowsTheDialogAndItsReturnReconnects() {
        MainActivity main = launch();
        connect(main);
        // utilcode's network receiver hands the phone's network changes to the application; it
        // stays registered with the test process's first Application, so the test hands them in.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.onDisconnected();
        await(() -> showing(main, WarnCheckDialog.class) != null);
        assertTrue(shows(showing(main, WarnCheckDialog.class).getView(), main.getString(R.string.wifi_disconnected)));
        // Confirming the dialog closes it before the capture screen is opened.
        showing(main, WarnCheckDialog.class).getBinding().confirmButton.performClick();

        main.getBinding().cameraConnectedLayout.startCaptureButton.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        // The main screen is destroyed so the preview screen is the only one left to react to the
        // next loss of Wi-Fi.
        mainController.pause().stop().destroy();
        app.onDisconnected();
        // The warning now appears on the preview screen, and the camera has also been
        // disconnected.
        await(() -> showing(preview, WarnCheckDialog.class) != null && !CameraManager.getInstance().isCameraConnected());

        // A Wi-Fi connection coming back reconnects the camera and closes the preview screen's
        // warning.
        app.onConnected(NetworkUtils.NetworkType.NETWORK_WIFI);
        await(() -> CameraManager.getInstance().isCameraConnected() && showing(preview, WarnCheckDialog.class) == null);
    }
}
