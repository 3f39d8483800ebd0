/*
 * Builds and launches intents from the source it was given: an activity or fragment starts them
 * itself, and any other context starts them in a new task. Extras gather in a bundle that is
 * created on first use, and any flags set beforehand are added to each intent in start.
 * startActivity puts the bundle on the intent as extras. startFragment and startFragmentForResult
 * instead open FragmentContainerActivity with the fragment's class name and the bundle as its
 * arguments. The bundle is never cleared, so extras carry over to every later launch from the same
 * router.
 */
package com.welsalia.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Opens screens from an activity, a fragment or a context: an activity by its class, or a fragment
 * shown in [FragmentContainerActivity]. Extras go into [bundle].
 */
class ActivityRouter(private val source: Any) {

    var flags: Int = 0
    var bundle: Bundle? = null

    /**
     * Branch order picks the narrowest put: a String is stored by putString before the
     * CharSequence branch, and a value that is both Parcelable and Serializable is stored by
     * putParcelable. A null value is stored as a null string, and a type not listed throws
     * IllegalArgumentException.
     */
    fun putExtra(key: String, value: Any?): ActivityRouter {
        val b = bundle ?: Bundle().also { bundle = it }
        when (value) {
            null -> b.putString(key, null)
            is Boolean -> b.putBoolean(key, value)
            is Int -> b.putInt(key, value)
            is Long -> b.putLong(key, value)
            is Float -> b.putFloat(key, value)
            is Double -> b.putDouble(key, value)
            is String -> b.putString(key, value)
            is CharSequence -> b.putCharSequence(key, value)
            is Parcelable -> b.putParcelable(key, value)
            is Bundle -> b.putBundle(key, value)
            is Serializable -> b.putSerializable(key, value)
            else -> throw IllegalArgumentException("unsupported extra $key")
        }
        return this
    }

    fun put(key: String, value: Any): ActivityRouter = putExtra(key, value)

    /**
     * A fragment must be attached, since requireContext throws otherwise. A source that is neither
     * a fragment nor a context throws here.
     */
    private val context: Context
        get() = when (source) {
            is Fragment -> source.requireContext()
            is Context -> source
            else -> throw IllegalArgumentException("cannot start from $source")
        }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an activity, such as the application. That is why only the else branch adds it.
     */
    private fun start(intent: Intent) {
        if (flags != 0) intent.addFlags(flags)
        when (source) {
            is Fragment -> source.startActivity(intent)
            is Activity -> source.startActivity(intent)
            else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * extras defaults to the router's current bundle. Passing null sends no extras at all.
     */
    fun startActivity(clazz: Class<*>, extras: Bundle? = bundle) {
        val intent = Intent(context, clazz)
        extras?.let { intent.putExtras(it) }
        start(intent)
    }

    fun startActivity(clazz: Class<*>) = startActivity(clazz, bundle)

    /** Shows [clazz] in [FragmentContainerActivity]; the bundle becomes the fragment's arguments. */
    fun startFragment(clazz: Class<out Fragment>) = start(fragmentIntent(clazz))

    /** As [startFragment], with the page's result going back to the source under [requestCode]. */
    @Suppress("DEPRECATION")
    fun startFragmentForResult(clazz: Class<out Fragment>, requestCode: Int) {
        // Only a fragment or activity can receive a result, so any other source throws before
        // anything is started.
        val intent = fragmentIntent(clazz)
        when (source) {
            is Fragment -> source.startActivityForResult(intent, requestCode)
            is Activity -> source.startActivityForResult(intent, requestCode)
            else -> throw IllegalArgumentException("no result can reach $source")
        }
    }

    /**
     * An empty bundle is sent when no extras were put, so the hosted fragment still gets an
     * arguments bundle.
     */
    private fun fragmentIntent(clazz: Class<out Fragment>): Intent {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, clazz.name)
        intent.putExtra(FragmentContainerActivity.EXTRA_ARGS, bundle ?: Bundle())
        return intent
    }
}
