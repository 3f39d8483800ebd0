/*
 * Bridges AhzyLib's coroutine calls to plain callback-style methods for callers that cannot
 * suspend. init starts Koin with the library's view-model and network modules. Each other method
 * launches on GlobalScope without a dispatcher, so it returns at once, and any callback runs later
 * on Dispatchers.Default rather than the main thread.
 */
package com.mellavel.watermark.app.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import com.mellavel.watermark.app.module.splash.SplashActivity
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.di.AhzyModule
import com.welsalia.common.module.AhzySplashActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import retrofit2.HttpException

object KotlinUtils {

    fun init(app: Application) {
        // Koin allows startKoin only once per process, so calling init a second time throws.
        startKoin {
            androidContext(app)
            modules(
                AhzyModule.viewModelModule,
                AhzyModule.netModule,
            )
        }
    }

    //闪屏页
    fun getSplashActivityClass(): Class<AhzySplashActivity> =
        SplashActivity::class.java as Class<AhzySplashActivity>

    //登出
    fun logout() {
        // Any failure from the logout call is swallowed, so the caller gets no signal either way.
        GlobalScope.launch {
            try {
                AhzyLib.logout()
            } catch (e: Exception) {
            }
        }
    }

    //检查App版本
    fun checkAppUpdate(activity: Activity, alwaysShowDialog: Boolean) {
        GlobalScope.launch {
            AhzyLib.checkAppUpdate(activity, alwaysShowDialog)
        }
    }

    //获取商品列表
    fun getGoodList(groupId: String, callback: GoodListCallback) {
        GlobalScope.launch {
            // onGoodList is called once, only if this fetch does not throw; a failed fetch calls nothing.
            val goodList = try {
                AhzyLib.getGoodListWithOutToken(groupId)
            } catch (e: Exception) {
                return@launch
            }
            callback.onGoodList(goodList)
        }
    }

    //获取是否提示升级
    fun isNeedTipUpdate(callback: TipUpdateCallback) {
        GlobalScope.launch {
            // onTipUpdateResult is called only when this returns normally.
            val needTipUpdate = AhzyLib.isNeedTipUpdate()
            callback.onTipUpdateResult(needTipUpdate)
        }
    }

    //查询用户信息
    fun queryUserInfo(context: Context, callback: UserInfoCallback) {
        GlobalScope.launch {
            try {
                val userInfo = AhzyLib.queryUserInfo(context)
                callback.onUserInfo(userInfo)
            } catch (e: Exception) {
                // Only HTTP 401 or 403 responses trigger onUnauthorized. Any other failure, such
                // as a 500 response or a network error, reaches neither callback method.
                if (e is HttpException) {
                    if (e.code() == 401 || e.code() == 403) {
                        callback.onUnauthorized()
                    }
                }
            }
        }
    }

    interface GoodListCallback {
        fun onGoodList(goodList: List<GoodInfo>)
    }

    interface TipUpdateCallback {
        fun onTipUpdateResult(needTipUpdate: Boolean)
    }

    /**
     * On each query, at most one of these two methods is called.
     */
    interface UserInfoCallback {
        fun onUserInfo(userInfo: User)
        fun onUnauthorized()
    }
}
