/*
 * Writes Logcat lines at error, info and debug level. Each one-argument form uses the fixed tag.
 * String.valueOf turns a null message into the text "null" before it reaches Log.
 */
package com.welsalia.frame.rxbase.utils;

import android.util.Log;

/** The older screens' log lines, under the tag they give or "watermark". */
public final class LogUtil {
    private static final String TAG = "watermark";

    private LogUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String message) {
        d(TAG, message);
    }
}
