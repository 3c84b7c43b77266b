/*
 * Hosts the camera preview on a SurfaceView. setOptions creates a CameraManager and opens the
 * camera at once if the surface already exists, or else waits for surfaceCreated; initCamera then
 * opens the driver and creates a ScannerViewHandler for decoding. The handler's requests to
 * restart the preview and to handle a decode are forwarded to the owning ScannerView. onMeasure
 * resizes the view to the camera preview's aspect ratio when the manager asks for it, and shutdown
 * stops the handler before closing the driver.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.camera.CameraManager;

import java.io.IOException;

class ScannerPreview extends SurfaceView implements SurfaceHolder.Callback, ScannerViewHandler.HandlerCallback {

    private static final String LOG_TAG = ScannerPreview.class.getSimpleName();

    private boolean surfaceReady;
    private boolean torchEnabled = false;

    private CameraManager cameraManager;
    private ScannerViewHandler handler;
    private ScannerOptions options;
    private ScannerView scannerView;

    ScannerPreview(Context context, ScannerView scannerView) {
        super(context);
        this.scannerView = scannerView;
        this.surfaceReady = false;
    }

    /**
     * Each call builds a new CameraManager and clears the handler, so the next initCamera creates
     * a handler for that manager.
     */
    void setOptions(ScannerOptions options) {
        this.options = options;

        this.cameraManager = new CameraManager(getContext(), this.options);
        this.handler = null;
        SurfaceHolder surfaceHolder = this.getHolder();
        if (this.surfaceReady) {
            this.initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    CameraManager getCameraManager() {
        return this.cameraManager;
    }

    /**
     * setOptions must have run first, because cameraManager is used here without a null check.
     */
    void shutdown() {
        if (this.handler != null) {
            this.handler.quitSynchronously();
            this.handler = null;
        }
        this.cameraManager.closeDriver();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = SurfaceView.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = SurfaceView.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);

        // get preview size, to adjust aspect ratio of this view
        boolean adjustAspectRatio;
        // Without a camera manager the default sizes are still applied as exact specs.
        if (this.cameraManager != null) {
            adjustAspectRatio = this.cameraManager.shouldFitPreviewSize();
            if (adjustAspectRatio && this.cameraManager.getPreviewSize() != null) {
                Point previewSize = this.cameraManager.getPreviewSize();
                int previewHeight = previewSize.y;
                int previewWidth = previewSize.x;
                float viewAspectRatio = width * 1.0f / height;
                // The camera ratio is preview height over width, axes swapped against the view's
                // width over height; a 1920x1080 preview gives 0.5625, matching a 1080x1920 view.
                float cameraPreviewAspectRatio = previewHeight * 1.0f / previewWidth;

                // match the view to the camera preview's aspect ratio
                if (viewAspectRatio < cameraPreviewAspectRatio) {
                    // A view taller than the preview ratio widens: 1080x2340 gives 0.4615, below
                    // 0.5625, so width becomes 2340 / 1.7778 + 0.5, truncated to 1316.
                    width = (int) (height / (previewWidth * 1.0f / previewHeight) + 0.5f);
                } else {
                    // Otherwise height follows width: 1080x1800 gives 0.6, so height becomes 1080
                    // / 0.5625 + 0.5, truncated to 1920.
                    height = (int) (width / cameraPreviewAspectRatio + 0.5f);
                }
            }
        } else {
            adjustAspectRatio = true;
        }

        if (adjustAspectRatio) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height,
                            MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Ignores a repeated surfaceCreated before surfaceDestroyed, so initCamera runs once per
        // surface.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            this.initCamera(surfaceHolder);
        }
    }

    /**
     * With the callback removed, only another setOptions call registers for the next surface.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second open is refused, so a late surface callback does not reopen the driver.
        if (cameraManager.isOpen()) {
            Log.w(LOG_TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);

            // A new measure pass lets onMeasure use the now-open camera manager.
            requestLayout();

            cameraManager.setTorch(torchEnabled);

            if (handler == null) {
                handler = new ScannerViewHandler(options, cameraManager, this);
            }

        } catch (IOException ioe) {
            Log.w(LOG_TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "Unexpected error initializing camera", e);
        }
    }

    @Override
    public void restartPreview() {
        this.scannerView.restartPreview();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        this.scannerView.handleDecode(result, barcode, scaleFactor);
    }


}
