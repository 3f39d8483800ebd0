package com.welsalia.permission;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The older activities' permission requests, under the names they call (INSTANCE and Companion
 * are the same helper): runs onGranted when all are held or granted, else onDenied.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();
    public static final PermissionHelper Companion = INSTANCE;

    private PermissionHelper() {
    }

    public void request(FragmentActivity activity, List<String> permissions, String desc, String refuse,
            Function0<Unit> onDenied, Function0<Unit> onGranted) {
        PermissionRequester.INSTANCE.request(activity, permissions, desc, refuse, onDenied, onGranted);
    }

    public void requestPermissions(FragmentActivity activity, List<String> permissions, String desc, String refuse,
            Function0<Unit> onDenied, Function0<Unit> onGranted) {
        request(activity, permissions, desc, refuse, onDenied, onGranted);
    }
}
