package com.welsalia.permission

import androidx.fragment.app.Fragment

/** The older home screen's name for [PermissionRequester]. */
object PermissionUtils {
    fun request(fragment: Fragment, permissions: List<String>, desc: String, refuse: String, onDenied: () -> Unit, onGranted: () -> Unit) =
        PermissionRequester.request(fragment, permissions, desc, refuse, onDenied, onGranted)
}
