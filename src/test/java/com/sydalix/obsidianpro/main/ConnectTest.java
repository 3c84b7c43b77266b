/*
 * Tests connecting from the main screen. The Connect button is shown before a connection, and
 * connecting brings up a LoadingDialog and the camera's battery and firmware. Without location
 * permission or on the wrong Wi-Fi, connecting is refused with a toast. The QR scanner is covered
 * too: cancelling it leaves the screen unconnected, and a scanned code leads to a connection.
 * Disconnecting goes through WarnDisConnectDialog and shows btn_connect again. DeviceCamera and
 * frame let a test feed a generated QR image into the scanner's camera preview.
 */
package com.sydalix.obsidianpro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.camera.connect.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.ScanActivity;
import com.sydalix.obsidianpro.ui.dialog.LoadingDialog;
import com.sydalix.obsidianpro.ui.dialog.WarnDisConnectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.List;

import start.Phone;

/** A4 to A6: connecting from the main screen over Wi-Fi or by the camera's QR code, and disconnecting. */
public class ConnectTest extends MainScreenTestBase {

    @Test
    public void connectButtonConnectsAndShowsTheCamera() {
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_connect).getVisibility());

        // The watch is registered before the tap, so the loading dialog shown during connect is
        // captured as the first entry.
        List<Fragment> dialogs = watchDialogs(main);
        connect(main);
        assertTrue(CameraManager.getInstance().isCameraConnected());
        // Two percentages separated by a slash, each 85%.
        assertEquals("85%/85%", main.getBinding().cameraConnectedLayout.batteryText.getText().toString());
        assertEquals("U0U100.0.1", main.getBinding().cameraConnectedLayout.firmwareText.getText().toString());
        Fragment connecting = dialogs.get(0);
        assertTrue(connecting instanceof LoadingDialog);
        // The loading dialog is removed once the camera's details have appeared.
        await(() -> !connecting.isAdded());
    }

    @Test
    public void connectNeedsLocationAndTheCameraWifi() {
        MainActivity main = launch();
        // With every location permission denied, the tap is refused with the location_not_open
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        main.getBinding().primaryButton.performClick();
        await(() -> main.getString(R.string.location_not_open).equals(latestToast()));

        Phone.grantPermissions();
        // With permissions back but on a Wi-Fi that is not the camera's, the tap gives the
        // wifi_set toast. No loading dialog appears and no connection is made.
        Phone.joinWifi("Home-Net");
        main.getBinding().primaryButton.performClick();
        await(() -> main.getString(R.string.wifi_set).equals(latestToast()));
        assertFalse(CameraManager.getInstance().isCameraConnected());
        assertEquals(View.GONE, main.getBinding().cameraConnectedLayout.getRoot().getVisibility());
        assertNull(showing(main, LoadingDialog.class));
    }

    /** The phone's back camera, whose preview frames a test hands in. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The Camera that open returned most recently. The test reads its preview size and feeds
         * preview frames through its shadow.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // This delegates to ShadowCamera.open and records the result before returning it.
            return opened = ShadowCamera.open();
        }
    }

    /** The QR code as the camera's preview sees it: an NV21 frame, the code dark on white. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // The QR code's side is two thirds of the preview height. For a 640x480 preview it is 320
        // pixels, so it fits inside the frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height * 2 / 3, size.height * 2 / 3);
        // An NV21 buffer is a full-size Y plane followed by chroma at half that size, so
        // width*height*3/2 bytes. That is 460800 bytes for 640x480.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 235 is the white level of video-range luma, which gives the code a white background.
        Arrays.fill(nv21, (byte) 235);
        // This centres the code. In the 640x480 example it starts at column 160 and row 80.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the Y plane is written, at row (top+y) and column (left+x). Dark modules
                // get 16, the black level of video-range luma, and light ones get 235.
                nv21[(top + y) * size.width + left + x] = (byte) (code.get(x, y) ? 16 : 235);
            }
        }
        return nv21;
    }

    @Test
    @Config(shadows = DeviceCamera.class)
    public void cancelLeavesTheScannerAndAScannedCodeConnects() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.iv_scan).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The first pass leaves the scanner with its close button, and the second with the back
        // key. Each pass must leave the main screen unconnected.
        for (boolean back : new boolean[]{false, true}) {
            ScanActivity cancelled = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
            if (back) {
                cancelled.onBackPressed();
            } else {
                cancelled.findViewById(R.id.btn_close).performClick();
            }
            assertTrue(cancelled.isFinishing());
            // The scanner's result code is delivered to the main screen by hand, with no result
            // intent.
            shadowOf(main).receiveResult(scanIntent, shadowOf(cancelled).getResultCode(), null);
            // Idling the main looper runs any work that handling the result posted before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, main.getBinding().cameraConnectedLayout.getRoot().getVisibility());
        }

        main.findViewById(R.id.iv_scan).performClick();
        scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // Robolectric makes no surfaces: the scanner's preview surface comes up here.
        SurfaceView preview = (SurfaceView) scan.getBinding().scannerView.getChildAt(0);
        // The fake holder is handed to each registered callback, so the scanner's surfaceCreated
        // runs as if a real surface existed.
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The frame has to match the preview size that the opened camera reports.
        Camera.Size size = DeviceCamera.opened.getParameters().getPreviewSize();
        shadowOf(DeviceCamera.opened).invokePreviewCallback(frame("S:ObsidianPro-0001;P:12345678", size));
        await(() -> scan.getBinding().tvResult.getVisibility() == View.VISIBLE);
        // The Wi-Fi name shown is the one taken from the scanned text.
        assertEquals("Tap to connect to Wi-Fi ObsidianPro-0001", scan.getBinding().tvResult.getText().toString());

        scan.getBinding().tvResult.performClick();
        await(scan::isFinishing);
        // Unlike the cancel passes, this pass also delivers the scanner's result intent, and then
        // the usual Connect tap must reach the camera.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        connect(main);
        assertTrue(CameraManager.getInstance().isCameraConnected());
    }

    @Test
    public void disconnectShowsTheGuideAgain() {
        MainActivity main = launch();
        connect(main);
        main.findViewById(R.id.bt_disconnect).performClick();
        await(() -> showing(main, WarnDisConnectDialog.class) != null);
        WarnDisConnectDialog dialog = showing(main, WarnDisConnectDialog.class);
        // The dialog's message names the camera's Wi-Fi, ObsidianPro-0001.
        assertEquals("Disconnect from camera ObsidianPro-0001?", dialog.getBinding().messageText.getText().toString());
        // A width above zero shows that the message was laid out, not just given its text.
        assertTrue("the message has its width", dialog.getBinding().messageText.getWidth() > 0);

        // The test taps cancelButton and then expects the camera to be disconnected and
        // btn_connect to be shown again.
        dialog.getBinding().cancelButton.performClick();
        await(() -> !CameraManager.getInstance().isCameraConnected()
                && main.findViewById(R.id.btn_connect).isShown());
        assertEquals(View.GONE, main.getBinding().cameraConnectedLayout.getRoot().getVisibility());
    }
}
