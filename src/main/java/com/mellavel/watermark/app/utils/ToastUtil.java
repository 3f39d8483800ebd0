package com.mellavel.watermark.app.utils;

import android.content.Context;

/** The oldest screens' name for {@link ToastUtils2}. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showIconToast(Context context, int icon, String message) {
        ToastUtils2.showIconToast(context, icon, message);
    }
}
