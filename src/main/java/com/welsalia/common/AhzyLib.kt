/*
 * Acts as the single entry point for login, payment, app-update checks, logout and event
 * reporting, keeping optional WeChat, AliPay, QQ and store-advertising plugins plus cached update
 * info in singleton state. The Application and MainApi are fetched from Koin on each call rather
 * than held. A login goes from the plugin callback to loginWeChatUser or loginQq, which log in on
 * the server, save the user in UserStore, set the Authorization header and report REGISTER. A
 * payment needs a stored user, creates an order through MainApi, passes it to a plugin, waits 500
 * ms, then asks the server to confirm before reporting API_PAY and refreshing the user. Failures
 * go through logError into statistics on GlobalScope.
 */
package com.welsalia.common

import plugin.AliPayPlugin
import plugin.QqPlugin
import plugin.StoreAdvertisingPlugin
import plugin.WxPlugin
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.QqLoginInfoBean
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.data.bean.WxTokenBean
import com.welsalia.common.data.bean.WxUserInfoBean
import com.welsalia.common.module.update.UpdateDialog
import com.welsalia.common.util.ChannelUtils.getUmengChannel
import com.welsalia.common.util.CryptoUtils.desEncrypt
import com.welsalia.statistics.StatisticsLib
import com.welsalia.base.util.DeviceUtil.getDeviceId
import logger.Logger
import entity.StatisticsEntity
import store.UserStore
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import net.HeaderHolder
import net.MainApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

object AhzyLib {

    /**
     * Null until registerWeChatLoginPayPlugin runs; while null, weChatLogin and wePay report error
     * code 10001 and isLoginChannelAvailable returns false for WECHAT.
     */
    private var wechatPlugin: WxPlugin? = null

    /**
     * While null, aliPay gets a failed result of false, code 10000 and an empty message instead of
     * opening the SDK.
     */
    private var aliPayPlugin: AliPayPlugin? = null

    /**
     * While null, qqLogin reports code 10001 and onActivityResult forwards nothing.
     */
    private var qqPlugin: QqPlugin? = null

    /**
     * While null, notifyPlugin drops every event without error.
     */
    private var storeAdPlugin: StoreAdvertisingPlugin? = null

    /**
     * Cached by queryUpdateInfo after the first successful fetch and not reset in this object, so
     * later checks reuse it; a failed fetch leaves it null so the next call retries.
     */
    private var updateInfo: UpdateInfo? = null

    /**
     * Read through getConfig, and its channel name is sent when confirming a WeChat payment.
     */
    private var config = AhzyConfig()

    /**
     * 获取当前用户
     */
    suspend fun getCurrentUser(): User? {
        // A network refresh happens only when the stored user has a token; a stored user without a
        // token gives null with no request.
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value
        val localUser = getLocalUser(app)
        return if (localUser?.token != null) {
            queryUserInfo(app)
        } else {
            null
        }
    }

    /**
     * 是否用户已激活
     */
    fun isUserActive(context: Context): Boolean {
        // Reads only the local store, with no network call, so it reflects the status from the
        // last save.
        val localUser = getLocalUser(context)
        return localUser != null && localUser.mStatus
    }

    /**
     * checkAppUpdate
     */
    suspend fun checkAppUpdate(
        activity: Activity,
        alwaysShowDialog: Boolean
    ): Boolean {
        // The cast throws ClassCastException if the injected Application is not an
        // AhzyApplication.
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value
        queryUpdateInfo(app as AhzyApplication)
        // Returns false when the fetch failed or gave null, so no dialog is shown.
        updateInfo ?: return false
        // Dialogs are created on Dispatchers.Main because they must be shown from the UI thread.
        return withContext(Dispatchers.Main) {
            val versionCode = app.getVersionCode()

            // Only a newer server version goes on; for example server 12 against installed 10 goes
            // on, while 10 against 10 returns false.
            if (updateInfo!!.versionCode > versionCode) {

                // 是否手动触发
                if (alwaysShowDialog) {
                    UpdateDialog(
                        activity,
                        updateInfo!!.content,
                        updateInfo!!.versionCode,
                        false,
                        updateInfo!!.installPackageSwitch,
                        updateInfo!!.url
                    ).show()
                    return@withContext true
                }

                // 是否强更中
                val isForceUpdate =
                    updateInfo!!.forceStatus &&
                            versionCode >= (updateInfo!!.lowerLimit ?: 0) &&
                            versionCode <= (updateInfo!!.upperLimit ?: Int.MAX_VALUE)

                if (isForceUpdate) {
                    // The fourth argument true marks this dialog as the forced one, unlike the
                    // other two calls.
                    UpdateDialog(
                        activity,
                        updateInfo!!.content,
                        updateInfo!!.versionCode,
                        true,
                        updateInfo!!.installPackageSwitch,
                        updateInfo!!.url
                    ).show()
                    return@withContext true

                } else if (updateInfo!!.recommendStatus
                    && UserStore.shouldRemind(activity, updateInfo!!.remindCount)
                ) {
                    UpdateDialog(
                        activity,
                        updateInfo!!.content,
                        updateInfo!!.versionCode,
                        false,
                        updateInfo!!.installPackageSwitch,
                        updateInfo!!.url
                    ).show()
                    return@withContext true
                }
            }
            // Reached when no dialog was shown.
            false
        }
    }

    /**
     * 是否需要提示更新app
     */
    suspend fun isNeedTipUpdate(): Boolean {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value
        queryUpdateInfo(app as AhzyApplication)
        // Needs both a newer version and tipsStatus; null cached info counts as version 0 and tips
        // false, so the result is false.
        return (updateInfo?.versionCode ?: 0) > app.getVersionCode() && updateInfo?.tipsStatus ?: false
    }

    /**
     * 发送 Activation 事件
     */
    suspend fun sendActivation() {
        notifyPlugin("ACTIVATION")
    }

    /**
     * 发送 AdUp 事件
     */
    suspend fun sendAdUp() {
        notifyPlugin("AD_UP")
    }

    /**
     * 注册 广告投放插件
     */
    fun registerStoreAdvertisingPlugin(plugin: StoreAdvertisingPlugin) {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value
        // Throws a Throwable, not an Exception, so callers that catch only Exception will not
        // catch it.
        if (!UserStore.isAgreed(app)) {
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        storeAdPlugin = plugin
        // The plugin is given the Application and a fixed endpoint string when it is registered.
        storeAdPlugin?.init(app, "https://advertise.example")
    }

    /**
     * 使用 微信登录支付 插件
     */
    fun registerWeChatLoginPayPlugin(plugin: WxPlugin, appId: String, appSecret: String) {
        // A second registration replaces the plugin and initialises the new one with the given
        // credentials.
        wechatPlugin = plugin
        wechatPlugin?.init(
            KoinJavaComponent.inject<Application>(Application::class.java).value,
            appId,
            appSecret
        )
    }

    /**
     * 使用 支付宝 插件
     */
    fun registerAliPayPlugin(plugin: AliPayPlugin) {
        // Stored without any init call, unlike the WeChat and advertising plugins.
        aliPayPlugin = plugin
    }

    /**
     * 微信登录
     */
    fun weChatLogin(callback: (Boolean, User?, Int?, String?) -> Unit) {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value as AhzyApplication
        // The safe call leaves result null at least when no plugin is registered, which the check
        // below turns into code 10001.
        val result = wechatPlugin?.login { isSuccess, tokenAndUserInfo, errorCode, throwable ->
            val wxToken = tokenAndUserInfo?.first
            val wxUserInfo = tokenAndUserInfo?.second
            // Success needs both the token and the user info; otherwise the plugin's own error
            // code and message go to the caller.
            if (isSuccess && wxToken != null && wxUserInfo != null) {
                // The plugin callback cannot suspend, so the server login runs in a new MainScope
                // coroutine that is not cancelled afterwards.
                MainScope().launch {
                    loginWeChatUser(wxToken, app, wxUserInfo, callback)
                }
            } else {
                logError("wechat_login", throwable)
                callback(false, null, errorCode, throwable?.message)
            }
        }

        if (result == null) {
            callback(false, null, 10001, "please register wechat plugin first!!!")
        }
    }

    /**
     * QQ登录
     */
    fun qqLogin(activity: Activity, callback: (Boolean, User?, Int?, String?) -> Unit) {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value as AhzyApplication
        // Same flow as weChatLogin, with the Activity passed so the QQ SDK can start its login
        // screen.
        val result = qqPlugin?.login(activity) { isSuccess, qqInfo, errorCode, throwable ->
            if (isSuccess && qqInfo != null) {
                MainScope().launch {
                    loginQq(qqInfo, app, callback)
                }
            } else {
                logError("qq_login", throwable)
                callback(false, null, errorCode, throwable?.message)
            }
        }

        if (result == null) {
            // 未注册插件
            callback(false, null, 10001, "please register qq plugin first!!!")
        }
    }

    /**
     * 支付接口
     */
    fun pay(activity: Activity, payChannel: PayChannel, goodId: Long, price: Double, callback: (Boolean, Int?, String?) -> Unit) {
        // Any channel other than WEPAY or ALIPAY returns without invoking the callback.
        when (payChannel) {
            PayChannel.WEPAY -> {
                wePay(goodId, price, callback)
            }
            PayChannel.ALIPAY -> {
                aliPay(activity, goodId, price, callback)
            }

            else -> {
            }
        }
    }

    /**
     * 微信支付
     */
    fun wePay(goodsId: Long, price: Double, callback: (Boolean, Int?, String?) -> Unit) {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value as AhzyApplication
        // A stored user is required because its packetId goes into the order request; without one,
        // code 10004 is returned before any network call.
        val user = UserStore.getUser(app)
        if (user == null) {
            // 未登录 成功回调为 false 且 错误码为 10004
            callback(false, 10004, "please login first!!!")
            return
        }

        // Order creation and confirmation call suspending MainApi methods, so they run inside a
        // main-scope coroutine.
        MainScope().launch {
            try {
                val api = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value
                val wePayOrderResp = api.wePayOrder(
                    payOrderReq =
                    PayOrderReq(
                        getUmengChannel2(app),
                        getDeviceId(app),
                        goodsId,
                        user.packetId,
                        price
                    )
                )
                // The server's sign map fields go one to one into WxPayBean for the SDK.
                val signMap = wePayOrderResp.signMap
                val result = wechatPlugin?.pay(
                    WxPayBean(
                        signMap.appid,
                        signMap.partnerid,
                        signMap.prepayid,
                        signMap.nonceStr,
                        signMap.timeStamp,
                        signMap.`package`,
                        signMap.sign
                    )
                ) { isSuccess, errorCode, throwable ->
                    Logger.log("pay, success: $isSuccess, throwable: $throwable")
                    // Plugin success is not final; the server is asked to confirm by prepayid and
                    // channel name after a 500 ms delay.
                    if (isSuccess) {
                        // 确认支付结果
                        MainScope().launch {
                            try {
                                // 等待500毫秒
                                delay(500)
                                // 服务端确认
                                val result = api.checkWePay(signMap.prepayid, config.channel.name)
                                // On confirmation the API_PAY event is sent and the user is
                                // refreshed before the callback, so the caller reads an updated
                                // UserStore; if the refresh throws, the catch below reports
                                // failure with the plugin's code.
                                if (result) {
                                    sendApiPay()
                                    queryUserInfo(context = app)
                                    callback(true, null, null)
                                } else {
                                    // An unconfirmed order gives code 10000 with no message.
                                    callback(false, 10000, null)
                                }
                            } catch (e: Exception) {
                                Logger.log("order fail: ${e.message}")
                                logError("wepay", e)
                                callback(false, errorCode, e.message)
                            }
                        }
                    } else {
                        logError("wepay", throwable)
                        callback(false, errorCode, throwable?.message)
                    }
                }

                // This callback runs inside the coroutine, after the order was already created on
                // the server.
                if (result == null) {
                    callback.invoke(false, 10001, "please register wechat plugin first!!!")
                }
            } catch (e: Exception) {
                Logger.log("wepay error: ${e.message}")
                logError("wepay", e)
                // Any exception while creating the order, including a network error, gives code
                // 10000.
                callback(false, 10000, e.message)
            }
        }
    }

    /**
     * 支付宝支付
     */
    fun aliPay(activity: Activity, goodId: Long, price: Double, callback: (Boolean, Int?, String?) -> Unit) {
        val app = KoinJavaComponent.inject<Application>(Application::class.java).value as AhzyApplication
        val user = UserStore.getUser(app)
        if (user == null) {
            // 未登录 成功回调为 false 且 错误码为 10004
            callback(false, 10004, "please login first!!!")
            return
        }

        MainScope().launch {
            try {
                val api = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value
                val aliPayOrder = api.aliPayOrder(
                    payOrderReq =
                    PayOrderReq(
                        getUmengChannel2(app),
                        getDeviceId(app),
                        goodId,
                        user.packetId,
                        price
                    )
                )

                // The order body is passed to the AliPay SDK unchanged, and also searched for the
                // trade number used to confirm it.
                val body = aliPayOrder.body
                // 获取订单信息
                var outTradeNo: String? = null
                // The body is percent-encoded, so the key and its quote, colon and comma
                // delimiters are matched in encoded form; the lazy group stops at the first
                // encoded quote after the value.
                val pattern = Pattern.compile("out_trade_no%22%3A%22(.*?)%22%2C%22")
                val matcher = pattern.matcher(body)
                if (matcher.find()) {
                    outTradeNo = matcher.group(1)
                } else {
                    // With no trade number the SDK is never opened; the catch below turns this
                    // into code 10000.
                    throw Exception(
                        "out_trade_no not find"
                    )
                }

                // The SDK pay call blocks, so it runs on Dispatchers.IO.
                val payResult = withContext(Dispatchers.IO) {
                    aliPayPlugin?.pay(
                        activity,
                        body
                    ) ?: Pair(false, Pair(10000, ""))
                }

                if (payResult.first) {

                    // 等待500毫秒
                    delay(500)
                    // 服务端确认
                    val response = api.checkAliPay(
                        user.packetId.toString(),
                        outTradeNo!!
                    )

                    if (response) {
                        sendApiPay()
                        queryUserInfo(context = app)
                        callback(true, null, null)
                    } else {
                        callback(false, 10000, null)
                    }

                } else {
                    // The plugin's error code and message are passed on as they are.
                    logError("alipay", Throwable(payResult.second?.second))
                    callback(false, payResult.second?.first, payResult.second?.second ?: null)
                }

            } catch (e: Exception) {
                Logger.log("alipay error: ${e.message}")
                logError("alipay", e)
                callback(false, 10000, e.message)
            }
        }
    }

    /**
     * 用户登出
     */
    suspend fun logout() {
        // The remote logout runs first; if it throws, the exception propagates and the local user
        // and header are left unchanged.
        KoinJavaComponent.inject<MainApi>(MainApi::class.java).value.logoutRemote()
        UserStore.clear(KoinJavaComponent.inject<Application>(Application::class.java).value)
        // 移除缓存Token
        HeaderHolder.headers["Authorization"] = null
    }

    /**
     * 获取配置状态
     */
    fun getConfig(): AhzyConfig {
        return config
    }

    /**
     * 获取商品列表 走GoodGroupId进行查询
     */
    suspend fun getGoodListWithOutToken(goodGroupId: String): List<GoodInfo> {
        // Only goods whose displaySwitch is exactly true are kept, so null counts as hidden; the
        // rest are ordered by GoodSortComparator.
        val body = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value.getGoodList(goodGroupId)
        return body
            .filter {
                it.displaySwitch == true
            }
            .sortedWith(GoodSortComparator())
    }

    /**
     * 检查渠道是否可用
     */
    fun isLoginChannelAvailable(loginChannel: LoginChannel): Boolean {
        // The when has no else branch, so a new LoginChannel value must be added here.
        return when (loginChannel) {
            LoginChannel.QQ -> qqPlugin != null
            LoginChannel.WECHAT -> wechatPlugin != null
        }
    }

    /**
     * 发送各自登陆事件
     */
    private suspend fun sendRegister(loginType: String) {
        // The login channel name is sent as the login_type extra.
        notifyPlugin(
            "REGISTER",
            mapOf("login_type" to loginType)
        )
    }

    /**
     * 发送第三方支付上报
     */
    private suspend fun sendApiPay() {
        notifyPlugin("API_PAY")
    }

    /**
     * 通知广告投放插件事件
     */
    suspend fun notifyPlugin(action: String, extra: Map<String, Any>? = null) {
        storeAdPlugin?.notify(action, extra)
    }

    /**
     * 获取用户信息
     */
    suspend fun queryUserInfo(context: Context): User {
        // The server's user does not carry a token, so the local token is copied onto it before
        // saving; with no local user the saved token is null.
        val body = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value.getUserInfo()

        val user = getLocalUser(context)
        body.token = user?.token
        UserStore.saveUser(context, body)
        return body
    }

    /**
     * 获取app更新信息，已有缓存时不再请求
     */
    private suspend fun queryUpdateInfo(app: AhzyApplication) {
        // Once cached, the update info is never fetched again in this process.
        if (updateInfo != null) return
        try {
            updateInfo = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value
                .queryUpdateInfo(
                    app.getPacketSha(),
                    getUmengChannel2(app)
                )
        } catch (e: Exception) {
            // The error is only logged, and updateInfo stays null, so callers return false.
            Logger.log("isNeedTipUpdate, e: ${e.message}")
        }
    }

    /**
     * 统计记录信息
     */
    fun addStatistics(name: String, action: String? = null, obj: String? = null, extra: JSONObject? = null) {
        // The coroutine runs on GlobalScope and is not tied to any lifecycle.
        GlobalScope.launch {
            val entity = StatisticsEntity()
            entity.setName(name)
            entity.setAction(action)
            entity.setObj(obj)
            // A null extra becomes the string "null" through Kotlin's nullable toString.
            entity.setExtra(extra.toString())
            StatisticsLib.addStatistics(entity)
        }
    }

    /**
     * 清除用户本地登录信息
     */
    fun clearUserSession(context: Context) {
        // Clears only local state, with no server call, unlike logout.
        UserStore.clear(context)
        // 移除缓存Token
        HeaderHolder.headers["Authorization"] = null
    }

    /**
     * 统一处理activity的数据回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards results so the QQ plugin can finish a login started with an Activity.
        qqPlugin?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 微信账号登录服务端
     */
    private suspend fun loginWeChatUser(
        wxToken: WxTokenBean,
        app: AhzyApplication,
        wxUserInfoBean: WxUserInfoBean,
        callback: (Boolean, User?, Int?, String?) -> Unit
    ) {
        try {
            // Channel, device id, encrypted package hash and version code come from the app;
            // nickname and avatar default to empty strings when WeChat omits them.
            val body = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value.login(
                LoginReq(
                    wxToken.access_token,
                    getUmengChannel2(app),
                    getDeviceId(app),
                    wxToken.openid,
                    desEncrypt(app.getPacketSha()),
                    LoginChannel.WECHAT.name,
                    wxToken.unionid,
                    app.getVersionCode(),
                    wxUserInfoBean.nickname ?: "",
                    wxUserInfoBean.headimgurl ?: "",
                )
            )

            // The token comes apart from the user, so it is set on the user before saving to keep
            // UserStore and the Authorization header in step.
            val tempUser = body.user
            tempUser.token = body.token

            // 用户数据存储
            UserStore.saveUser(app, tempUser)
            // 头信息缓存
            HeaderHolder.headers["Authorization"] = tempUser.token

            // REGISTER is sent only if UserStore counts the user as logged in after the save.
            if (UserStore.isLoggedIn(app)) {
                // 发送登录上报
                sendRegister(LoginChannel.WECHAT.name)
            }

            callback(true, tempUser, null, null)

        } catch (e: Exception) {
            Logger.log("login fail: ${e.message}")
            logError("wechat_login", e)
            // Any server or parsing failure gives code 10000, the same generic code used by the
            // payment flows.
            callback(false, null, 10000, e.message)
        }

    }

    /**
     * QQ账号登录服务端
     */
    private suspend fun loginQq(
        info: QqLoginInfoBean,
        app: AhzyApplication,
        callback: (Boolean, User?, Int?, String?) -> Unit
    ) {
        try {
            val body = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value.login(
                LoginReq(
                    info.access_token,
                    getUmengChannel2(app),
                    getDeviceId(app),
                    info.openid,
                    desEncrypt(app.getPacketSha()),
                    LoginChannel.QQ.name,
                    info.unionid,
                    app.getVersionCode(),
                    info.nickname ?: "",
                    info.figureurl_qq ?: "",
                    appId = info.appId,
                )
            )

            val tempUser = body.user
            tempUser.token = body.token

            // 用户数据存储
            UserStore.saveUser(app, tempUser)
            // 头信息缓存
            HeaderHolder.headers["Authorization"] = tempUser.token

            if (UserStore.isLoggedIn(app)) {
                // 发送登录上报
                sendRegister(LoginChannel.QQ.name)
            }

            callback(true, tempUser, null, null)

        } catch (e: Exception) {
            Logger.log("login fail: ${e.message}")
            logError("qq_login", e)
            callback(false, null, 10000, e.message)
        }
    }

    /**
     * 获取友盟渠道
     */
    fun getUmengChannel2(context: Context): String {
        return getUmengChannel(context)
    }

    /**
     * 获取本地用户信息
     */
    fun getLocalUser(context: Context): User? {
        return UserStore.getUser(context)
    }

    /**
     * 错误上报
     */
    fun logError(action: String, e: Throwable?) {
        // org.json removes a key put with a null value, so a null throwable is recorded as an
        // empty JSON object.
        addStatistics("error", action, null, JSONObject()
            .put("exception", e?.let { it.stackTraceToString() })
        )
    }

    /**
     * Orders goods by ascending sort through compareValues; sortedWith is stable, so goods with
     * equal sort keep the server's order.
     */
    class GoodSortComparator : Comparator<GoodInfo> {
        override fun compare(o1: GoodInfo, o2: GoodInfo): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

}
