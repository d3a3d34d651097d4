package com.motorola.motolights.utils;

import android.util.Log;

/**
 * Logging entry point for the app; each level hands on to android.util.Log.
 */
public final class LogUtils {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private LogUtils() {
    }

    /**
     * Each level passes the tag and message unchanged to android.util.Log at the same level.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
