package com.welsalia.common.util

import android.content.Context

/** Whether the works list hides sharing, as the server's hide_share switch says. */
object CommonSettings {
    @JvmStatic
    fun shouldHideShare(context: Context): Boolean = AdConfigUtil.isEnabled("hide_share")
}
