package com.welsalia.base.util

import android.content.Context
import java.util.UUID

/** A device id that stays the same for this installation. */
object DeviceUtil {
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString("device_id", id).apply()
        return id
    }
}
