/*
 * Requests runtime permissions from a fragment or an activity through one private path. When
 * PermissionChecker.hasPermissions reports them held, onGranted runs at once. Otherwise desc is
 * toasted and a view-less RequestFragment is added, carrying the permissions and a result
 * callback. That fragment asks the system in onCreate, and when the answer comes it clears its
 * callback, removes itself and reports whether every result was granted. A denial toasts refuse
 * and then runs onDenied.
 */
package com.welsalia.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import permissions.PermissionChecker

/**
 * Asks for permissions from a screen: runs onGranted at once when all are held; otherwise tells why
 * ([desc]), asks, and runs onGranted or, after saying [refuse], onDenied.
 */
object PermissionRequester {
    /**
     * From a fragment, the asker goes into that fragment's child fragment manager, so it lives
     * with that fragment.
     */
    fun request(
        fragment: Fragment,
        permissions: List<String>,
        desc: String,
        refuse: String,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) = request(fragment.requireContext(), fragment.childFragmentManager, permissions, desc, refuse, onDenied, onGranted)

    /** The same, asked from an activity. */
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        desc: String,
        refuse: String,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) = request(activity, activity.supportFragmentManager, permissions, desc, refuse, onDenied, onGranted)

    private fun request(
        context: Context,
        manager: FragmentManager,
        permissions: List<String>,
        desc: String,
        refuse: String,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) {
        if (PermissionChecker.hasPermissions(context, permissions)) {
            onGranted()
            return
        }
        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show()
        val asker = RequestFragment()
        asker.permissions = permissions
        // The callback lives only in memory and is not kept in the fragment's saved state.
        asker.onResult = { granted ->
            if (granted) {
                onGranted()
            } else {
                Toast.makeText(context, refuse, Toast.LENGTH_SHORT).show()
                onDenied()
            }
        }
        // commitAllowingStateLoss lets the request start even after state was saved; each asker is
        // added under the same fixed tag.
        manager.beginTransaction().add(asker, "permission_request").commitAllowingStateLoss()
    }

    /** A view-less fragment that asks the system and reports the answer once. */
    class RequestFragment : Fragment() {
        var permissions: List<String> = emptyList()
        var onResult: ((Boolean) -> Unit)? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A RequestFragment that the system recreates comes back without onResult, so it
            // removes itself without asking.
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // The answer handler below does not compare the request code.
            requestPermissions(permissions.toTypedArray(), 7001)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty grantResults, which the system gives for an interrupted request, counts as
            // denied; for example [GRANTED, DENIED] gives false.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val callback = onResult
            // Clearing onResult before the call means a second answer to this instance reports
            // nothing.
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(granted)
        }
    }
}
