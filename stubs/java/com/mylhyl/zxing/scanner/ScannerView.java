/*
 * Stand-in for the mylhyl zxing scanner library (com.mylhyl:zxingscanner), which no registry
 * serves: the scanner view that ScanActivity's layout holds, under the library's names. It hosts
 * ScannerPreview (camera preview and decoding, in src/) and draws the viewfinder.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * Camera preview with a viewfinder on top. The camera runs between onResume and onPause; each
 * decoded code goes to the completion listener with its parsed form.
 */
public class ScannerView extends FrameLayout {

    private final ScannerPreview preview;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private ScanResultCallback listener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new ScannerPreview(context, this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /**
     * Takes effect on the viewfinder at once and on the camera at the next onResume.
     */
    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(ScanResultCallback listener) {
        this.listener = listener;
    }

    public void onResume() {
        preview.setOptions(options);
    }

    public void onPause() {
        preview.shutdown();
    }

    /**
     * Called when the preview (re)starts scanning: the viewfinder is drawn again.
     */
    void restartPreview() {
        invalidate();
    }

    void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        if (listener != null) {
            listener.onDecodeResult(result, ResultParser.parseResult(result), barcode);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int width = options.getFrameWidth() > 0 ? dp(options.getFrameWidth()) : side;
        int height = options.getFrameHeight() > 0 ? dp(options.getFrameHeight()) : side;
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        Rect frame = new Rect(left, top, left + width, top + height);

        // Corners: two short bars at each corner of the frame.
        int length = Math.min(width, height) / 8;
        int thick = dp(3);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.getFrameCornerColor());
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // Laser line across the middle of the frame.
        paint.setColor(options.getLaserLineColor());
        int middle = frame.centerY();
        canvas.drawRect(frame.left + thick, middle - 1, frame.right - thick, middle + 1, paint);

        String tip = options.getTipText();
        if (tip != null && !tip.isEmpty()) {
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
            canvas.drawText(tip, frame.centerX(), frame.bottom + dp(24), paint);
        }
    }
}
