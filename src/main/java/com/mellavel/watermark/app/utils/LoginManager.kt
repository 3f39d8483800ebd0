package com.mellavel.watermark.app.utils

import android.app.Activity

/** The older settings screens' account calls, through [KotlinUtils]. */
object LoginManager {
    fun interface VersionCallback {
        fun onResult(isNewVersion: Boolean)
    }

    fun logout() = KotlinUtils.logout()

    /** Tells [callback] (off the main thread) whether a newer version is offered. */
    fun checkNewVersion(callback: VersionCallback) = KotlinUtils.isNeedTipUpdate(object : KotlinUtils.TipUpdateCallback {
        override fun onTipUpdateResult(needTipUpdate: Boolean) = callback.onResult(needTipUpdate)
    })

    fun showUpdate(activity: Activity, alwaysShowDialog: Boolean) = KotlinUtils.checkAppUpdate(activity, alwaysShowDialog)
}
