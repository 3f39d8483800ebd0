package com.welsalia.common.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.User
import com.welsalia.common.module.base.AhzyViewModel
import store.UserStore

/** The "Mine" page's user: the stored one at once, then the server's copy when signed in. */
open class AhzyMineViewModel(app: Application) : AhzyViewModel(app) {

    val userInfo = MutableLiveData<User?>(UserStore.getUser(app))

    open fun isAdEnabled(): Boolean = false

    fun refreshUser() {
        userInfo.value = UserStore.getUser(app)
        if (UserStore.isLoggedIn(app)) {
            execute { AhzyLib.queryUserInfo(app) }.onSuccess { userInfo.value = it }
        }
    }
}
