/*
 * Stand-in for the mylhyl zxing scanner library (com.mylhyl:zxingscanner), which no registry
 * serves: its camera driver, on the device's android.hardware.Camera, with the members that
 * ScannerPreview and the stand-in ScannerViewHandler call.
 */
package com.mylhyl.zxing.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.mylhyl.zxing.scanner.ScannerOptions;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera onto the preview surface, turned a quarter for a portrait screen, and
 * hands out single preview frames (NV21) on request.
 */
public final class CameraManager {

    private Camera camera;
    private Point previewSize;
    private boolean previewing;

    /**
     * The back camera and its default preview size serve every option, so neither is kept.
     */
    public CameraManager(Context context, ScannerOptions options) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera to open");
            }
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            previewSize = null;
        }
    }

    /**
     * The view fits itself to the preview once the preview size is known.
     */
    public synchronized boolean shouldFitPreviewSize() {
        return previewSize != null;
    }

    /**
     * Preview size in the camera's own (landscape) orientation, null while closed.
     */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the callback, once.
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
