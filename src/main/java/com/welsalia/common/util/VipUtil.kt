package com.welsalia.common.util

import com.welsalia.common.AccountManager
import com.welsalia.frame.base.BaseApplication

/** Whether the stored user is a member. */
object VipUtil {
    fun isVip(): Boolean = AccountManager.isVip(BaseApplication.getInstance())
}
