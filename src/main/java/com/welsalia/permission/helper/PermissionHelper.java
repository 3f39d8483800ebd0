package com.welsalia.permission.helper;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The same permission helper under the name the older text-to-speech screen calls. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(FragmentActivity activity, List<String> permissions, String desc, String refuse,
            Function0<Unit> onDenied, Function0<Unit> onGranted) {
        com.welsalia.permission.PermissionHelper.INSTANCE.request(activity, permissions, desc, refuse, onDenied, onGranted);
    }
}
