/*
 * Each entry point forwards to one of two calls: show, which always uses a short duration, or
 * showToastDuration, which passes the caller's duration straight to Toast.makeText.
 */
package com.mellavel.watermark.app.utils;

import android.content.Context;
import android.widget.Toast;

/** The older screens' toasts: plain, with an icon, or for a given time. The icon is not drawn. */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /**
     * icon is not read; the toast is the same short one that show makes.
     */
    public static void showIconToast(Context context, int icon, String message) {
        show(context, message);
    }

    public static void showWithIcon(Context context, int icon, String message) {
        show(context, message);
    }

    public static void showIcon(Context context, int icon, String message) {
        show(context, message);
    }

    /**
     * duration goes to Toast unchecked; Android defines Toast.LENGTH_SHORT and Toast.LENGTH_LONG
     * for it.
     */
    public static void showToastDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showWithDuration(Context context, String message, int duration) {
        showToastDuration(context, message, duration);
    }
}
