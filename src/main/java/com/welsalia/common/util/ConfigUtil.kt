package com.welsalia.common.util

/** The server's settings for this channel, as the older works list reads them; free mode lifts all limits. */
object ConfigUtil {
    fun getString(key: String): String = AdConfigUtil.getString(key)

    fun getBoolean(key: String): Boolean = AdConfigUtil.isEnabled(key)

    fun isAllFree(): Boolean = AdConfigUtil.isFreeMode()
}
