package com.welsalia.common.util

/** The server's switches and settings for this channel, as the older home screen reads them. */
object CommonConfig {
    fun isReviewMode(): Boolean = AdConfigUtil.isReviewMode()

    fun getString(key: String): String = AdConfigUtil.getString(key)

    fun getSwitch(key: String): Boolean = AdConfigUtil.isEnabled(key)
}
