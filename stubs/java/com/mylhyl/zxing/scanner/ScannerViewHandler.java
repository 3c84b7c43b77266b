/*
 * Stand-in for the mylhyl zxing scanner library (com.mylhyl:zxingscanner), which no registry
 * serves: its decode loop, with the members ScannerPreview calls. Frames are
 * decoded with zxing core.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mylhyl.zxing.scanner.camera.CameraManager;

/**
 * Starts the preview and asks for one frame at a time. Each frame is decoded on a background
 * thread; a frame without a code asks for the next one, a decoded code goes to the callback on
 * the main thread and ends the loop.
 */
final class ScannerViewHandler extends Handler implements Camera.PreviewCallback {

    interface HandlerCallback {
        void restartPreview();

        void handleDecode(Result result, Bitmap barcode, float scaleFactor);
    }

    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final CameraManager cameraManager;
    private final HandlerCallback callback;
    private final HandlerThread decodeThread = new HandlerThread("ScannerDecode");
    private final Handler decodeHandler;
    private final QRCodeReader reader = new QRCodeReader();
    private volatile boolean running;

    /**
     * In this stub, options is never read, and only QR codes are decoded, always from the whole
     * frame. The library's own handler takes its decode settings from the options it is given.
     */
    ScannerViewHandler(ScannerOptions options, CameraManager cameraManager, HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.cameraManager = cameraManager;
        this.callback = callback;
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        cameraManager.startPreview();
        running = true;
        cameraManager.requestPreviewFrame(this);
        callback.restartPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point size = cameraManager.getPreviewSize();
        if (running && data != null && size != null) {
            decodeHandler.post(() -> decode(data, size.x, size.y));
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            float scaleFactor = (float) source.getThumbnailWidth() / width;
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode, scaleFactor}).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(DECODE_FAILED);
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            Object[] decoded = (Object[]) message.obj;
            callback.handleDecode((Result) decoded[0], (Bitmap) decoded[1], (Float) decoded[2]);
        } else if (message.what == DECODE_FAILED) {
            cameraManager.requestPreviewFrame(this);
        }
    }

    void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
