package com.welsalia.common

import android.content.Context
import com.welsalia.common.data.bean.User
import com.welsalia.common.util.AdConfigUtil

/** The older works list's account checks: the stored user, VIP, and whether free mode lifts the limits. */
object CommonManager {
    fun getUserInfo(context: Context): User? = AccountManager.getUserInfo(context)

    fun isVip(context: Context): Boolean = AccountManager.isVip(context)

    fun isFreeUseAllowed(context: Context): Boolean = AdConfigUtil.isFreeMode()
}
