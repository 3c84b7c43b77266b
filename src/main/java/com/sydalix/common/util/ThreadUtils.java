package com.sydalix.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers.
 */
public class ThreadUtils {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getUiThreadHandler() {
        return UI_HANDLER;
    }

    /**
     * Posts the task to the main thread, to run after what is queued there.
     */
    public static void postOnUiThread(Runnable task) {
        UI_HANDLER.post(task);
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }
}
