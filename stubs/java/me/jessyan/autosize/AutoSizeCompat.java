/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: the density
 * adaptation the preview and settings screens run on their Resources, under the library's names.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Rescales a Resources' density so that the screen's height spans the given number of dp.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityBaseOnHeight(Resources resources, float designHeightInDp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.heightPixels / designHeightInDp;
        if (density <= 0 || density == metrics.density) {
            return;
        }
        // Text keeps the user's font scale relative to the new density.
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
