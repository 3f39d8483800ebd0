package com.welsalia.permission;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The older activities' permission requests: runs onGranted when all are held or granted, else
 * onDenied.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public void request(FragmentActivity activity, List<String> permissions, String desc, String refuse,
            Function0<Unit> onDenied, Function0<Unit> onGranted) {
        PermissionRequester.INSTANCE.request(activity, permissions, desc, refuse, onDenied, onGranted);
    }
}
