package com.sydalix.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapTools {

    /**
     * Decodes an image file scaled to width x height, or null when it can't be decoded.
     */
    public static Bitmap getImageByPath(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
