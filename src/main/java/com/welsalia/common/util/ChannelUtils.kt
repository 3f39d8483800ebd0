package com.welsalia.common.util

import android.content.Context
import android.content.pm.PackageManager

/** The store channel, read from the manifest's UMENG_CHANNEL meta-data. */
object ChannelUtils {
    fun getUmengChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
