/*
 * init has to run first, because it sets the lateinit api together with the appId and secret used
 * in the token request. Each sign-in or pay stores its callbacks in single fields, so a newer
 * request replaces the older one's callbacks. onResp takes the callbacks and clears them before
 * calling, so each answer is reported at most once. The token exchange and profile read run in an
 * IO coroutine, and their results are posted back on the main thread.
 */
package com.welsalia.wechatloginpay

import android.content.Context
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsalia.wechatloginpay.bean.WxPayBean
import com.welsalia.wechatloginpay.bean.WxTokenBean
import com.welsalia.wechatloginpay.bean.WxUserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.UUID

/**
 * WeChat sign-in and pay on the WeChat open SDK. Sign-in sends an auth request to WeChat; its
 * answer (through [onResp]) carries a code that is exchanged at WeChat's OAuth server for a token
 * and the user's profile. Pay sends the server's signed order to WeChat and reports its answer.
 */
object WechatUtil {
    /** WeChat's OAuth server. */
    var oauthBaseUrl = "https://api.weixin.qq.com/"

    /** Makes the WeChat API object; the app may hand in another implementation of IWXAPI. */
    var apiFactory: (Context, String) -> IWXAPI = { context, appId -> WXAPIFactory.createWXAPI(context, appId, true) }

    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var api: IWXAPI
        private set
    private var appId = ""
    private var secret = ""
    /**
     * Random state of the latest sign-in; an answer carrying another state is treated as failed.
     */
    private var loginState: String? = null
    /**
     * Held until an auth answer arrives; onAuth clears both login callbacks whatever the outcome.
     */
    private var onLogin: ((Pair<WxTokenBean, WxUserInfoBean>, String) -> Unit)? = null
    private var onLoginError: ((Int, Throwable) -> Unit)? = null
    private var onPay: ((Boolean, Int?, Throwable?) -> Unit)? = null
    private val http = OkHttpClient()

    fun init(context: Context, appId: String, secret: String) {
        this.appId = appId
        this.secret = secret
        // The application context outlives any activity that calls init.
        api = apiFactory(context.applicationContext, appId)
        api.registerApp(appId)
    }

    fun weChatLogin(onOk: (Pair<WxTokenBean, WxUserInfoBean>, String) -> Unit, onErr: (Int, Throwable) -> Unit) {
        if (!api.isWXAppInstalled) {
            // Reports code 10002 at once, before any callback is stored.
            onErr(10002, Throwable("未安装微信"))
            return
        }
        // A fresh UUID for each request, so an answer to an earlier request fails the state check
        // in onAuth.
        val state = UUID.randomUUID().toString()
        loginState = state
        onLogin = onOk
        onLoginError = onErr
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        // When sendReq returns false, onErr gets 10003 here, while the stored callbacks stay set
        // until a later answer takes them.
        if (!api.sendReq(req)) onErr(10003, Throwable("微信授权请求失败"))
    }

    fun pay(bean: WxPayBean, callback: (Boolean, Int?, Throwable?) -> Unit) {
        if (!api.isWXAppInstalled) {
            callback(false, 10002, Throwable("未安装微信"))
            return
        }
        // A later pay call replaces this, so only the latest caller hears the answer.
        onPay = callback
        val req = PayReq()
        req.appId = bean.appId
        req.partnerId = bean.partnerId
        req.prepayId = bean.prepayId
        req.nonceStr = bean.nonceStr
        req.timeStamp = bean.timeStamp
        req.packageValue = bean.packageValue
        req.sign = bean.sign
        if (!api.sendReq(req)) callback(false, 10003, Throwable("微信支付请求失败"))
    }

    /** WeChat's answer to a sign-in or pay request, as the entry activities receive it. */
    fun onResp(resp: BaseResp) {
        when (resp) {
            is SendAuth.Resp -> onAuth(resp)
            is PayResp -> {
                val cb = onPay
                onPay = null
                // errStr is wrapped in a Throwable only when WeChat supplies one; otherwise the
                // third argument is null.
                cb?.invoke(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errCode, resp.errStr?.let { Throwable(it) })
            }
        }
    }

    private fun onAuth(resp: SendAuth.Resp) {
        val ok = onLogin
        val err = onLoginError
        onLogin = null
        onLoginError = null
        // Example: errCode 0 (ERR_OK) with a state from an earlier request still goes to err, with
        // code 0 and errStr or the fallback text.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || resp.state != loginState) {
            err?.invoke(resp.errCode, Throwable(resp.errStr ?: "授权失败"))
            return
        }
        // The exchange is not tied to any screen; both outcomes switch to Main before calling
        // back.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val token = get(
                    "sns/oauth2/access_token?appid=$appId&secret=$secret&code=${resp.code}&grant_type=authorization_code",
                    WxTokenBean::class.java
                )
                // WeChat reports failure as an errcode/errmsg body, so a missing access_token is
                // turned into an exception and goes to err.
                if (token.access_token == null) throw IllegalStateException(token.errmsg ?: "no token")
                val user = get("sns/userinfo?access_token=${token.access_token}&openid=${token.openid}", WxUserInfoBean::class.java)
                withContext(Dispatchers.Main) { ok?.invoke(Pair(token, user), resp.state) }
            } catch (e: Exception) {
                // Every failure here, whether from the network, from parsing or a missing token,
                // reports code 10000 with the exception itself.
                withContext(Dispatchers.Main) { err?.invoke(10000, e) }
            }
        }
    }

    /**
     * A blocking request, called only from the IO coroutine; use closes the response, and the body
     * is parsed into type with a new Gson whatever the HTTP status.
     */
    private fun <T> get(path: String, type: Class<T>): T {
        http.newCall(Request.Builder().url(oauthBaseUrl + path).build()).execute().use { response ->
            return Gson().fromJson(response.body()!!.string(), type)
        }
    }
}
