package com.mellavel.watermark.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed on the device. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
