package com.sydalix.obsidianpro.ui.util;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.sydalix.obsidianpro.data.camera.connect.model.ConnectionValue;

import java.util.List;

/**
 * Click and touch helpers: repeated-click guards and screen hit tests.
 */
public class ClickGuard {

    /**
     * Time of the last accepted call, one slot per guard, so the two guards do not block each other.
     */
    private static final long[] lastClicks = new long[2];

    /**
     * True when called again within the given time since the last accepted call (the shutter).
     */
    public static boolean isRapidClick(long intervalMs) {
        return isRepeated(0, intervalMs);
    }

    /**
     * The same guard for the Wi-Fi connect button.
     */
    public static boolean isFastClick(long intervalMs) {
        return isRepeated(1, intervalMs);
    }

    private static synchronized boolean isRepeated(int slot, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClicks[slot] != 0 && now - lastClicks[slot] < intervalMs) {
            return true;
        }
        lastClicks[slot] = now;
        return false;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Whether the raw screen point lies on the view.
     */
    public static boolean isInside(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(rawX, rawY);
    }

    /**
     * Index of the entry whose value equals the given one; 0 when there is none.
     */
    public static int indexOfValue(List<ConnectionValue> values, String value) {
        if (values != null && value != null) {
            for (int i = 0; i < values.size(); i++) {
                if (value.equals(values.get(i).getValue())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
