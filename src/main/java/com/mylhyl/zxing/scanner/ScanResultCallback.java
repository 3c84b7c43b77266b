/*
 * Receives a decoded barcode result, its parsed form and the captured barcode bitmap.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface ScanResultCallback {
    void onDecodeResult(Result result, ParsedResult parsedResult, Bitmap barcode);
}
