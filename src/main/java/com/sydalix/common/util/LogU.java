/*
 * Each method forwards to android.util.Log at info or debug level; the one-argument forms use the
 * fixed TAG.
 */
package com.sydalix.common.util;

import android.util.Log;

/**
 * The app's logger: android.util.Log under one default tag.
 */
public class LogU {
    private static final String TAG = "Obsidian";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * The caller's tag replaces TAG, as VideoDecoder does with its class name.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
