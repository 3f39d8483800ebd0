package com.welsalia.common

import android.content.Context
import com.welsalia.common.data.bean.User
import store.UserStore

/** The signed-in user and whether the server has made them a member. */
object AccountManager {
    fun getUserInfo(context: Context): User? = UserStore.getUser(context)

    fun isVip(context: Context): Boolean = UserStore.getUser(context)?.vipStatus == true
}
