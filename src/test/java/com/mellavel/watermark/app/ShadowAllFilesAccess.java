package com.mellavel.watermark.app;

import android.app.AppOpsManager;
import android.os.Environment;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric's storage has no external volume, so "all files access" is read from the app op the
 * user grants in the settings, as the device does.
 */
@Implements(Environment.class)
public class ShadowAllFilesAccess extends ShadowEnvironment {
    @Implementation
    protected static boolean isExternalStorageManager() {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
