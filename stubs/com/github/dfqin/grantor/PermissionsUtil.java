// Replacement for grantor's PermissionsUtil (the served build needs the old support library):
// whether permissions are held, and asking for them from an activity.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welsalia.permission.PermissionRequester;

import java.util.Arrays;

public final class PermissionsUtil {
    private PermissionsUtil() {
    }

    /** The texts of the dialog that explains a refusal; null uses none. */
    public static class TipInfo {
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String[] permissions, boolean showTip, TipInfo tip) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        PermissionRequester.RequestFragment asker = new PermissionRequester.RequestFragment();
        asker.setPermissions(Arrays.asList(permissions));
        asker.setOnResult(granted -> {
            if (granted) listener.permissionGranted(permissions);
            else listener.permissionDenied(permissions);
            return kotlin.Unit.INSTANCE;
        });
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(asker, "permission_request").commitAllowingStateLoss();
    }
}
