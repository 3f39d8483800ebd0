package com.welsalia.common.module.mine.accountsetting

import android.app.Application
import com.welsalia.common.AhzyLib
import com.welsalia.common.module.base.AhzyViewModel

/** The account screen: signing out on the server and on the device. */
class AccountSettingViewModel(app: Application) : AhzyViewModel(app) {
    fun logout() = execute { AhzyLib.logout() }
}
