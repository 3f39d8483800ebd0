/*
 * Adapts this module's WeChat login and payment helpers to the WxPlugin interface by converting
 * between the module's own bean classes and the common ones. init hands the context and
 * credentials to WechatUtil, which login and pay then call. Login results are rebuilt field by
 * field into the common token and user-info beans. pay copies the common request into the local
 * bean and relays the outcome.
 */
package com.welsalia.wechatloginpay

import plugin.WxPlugin
import android.content.Context
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.data.bean.WxTokenBean
import com.welsalia.common.data.bean.WxUserInfoBean
import logger.LogUtil

class WeChatPlugin : WxPlugin {

    override fun init(context: Context, appID: String, secret: String) {
        WechatUtil.init(context, appID, secret)
    }

    override fun login(callback: (success: Boolean, Pair<WxTokenBean?, WxUserInfoBean?>?, errorCode: Int?, error: Throwable?) -> Unit) {

        // The first lambda handles success and the second forwards WechatUtil's error code and
        // throwable unchanged; the state argument is not used.
        WechatUtil.weChatLogin(
            { result: Pair<com.welsalia.wechatloginpay.bean.WxTokenBean, com.welsalia.wechatloginpay.bean.WxUserInfoBean>, state: String ->
                try {
                    val token = result.first
                    val userInfo = result.second
                    // Each !! throws if access_token, refresh_token, openid, scope or unionid is
                    // null, and the catch turns that into a failure with code 10000; errcode,
                    // errmsg and expires_in pass through without checks.
                    val access_token = token.access_token!!
                    val errcode = token.errcode
                    val errmsg = token.errmsg
                    val expires_in = token.expires_in
                    val refresh_token = token.refresh_token!!
                    val openid = token.openid!!
                    val scope = token.scope!!
                    val unionid = token.unionid!!
                    val tokenBean = WxTokenBean(
                        access_token, errcode, errmsg, expires_in,
                        refresh_token, openid, scope, unionid
                    )
                    // User-info fields are copied as they are, nulls included, with no assertions.
                    val city = userInfo.city
                    val country = userInfo.country
                    val headimgurl = userInfo.headimgurl
                    val nickname = userInfo.nickname
                    val userOpenid = userInfo.openid
                    val privilege = userInfo.privilege
                    val province = userInfo.province
                    val sex = userInfo.sex
                    val userUnionid = userInfo.unionid
                    val userInfoBean = WxUserInfoBean(
                        city, country, headimgurl, nickname,
                        userOpenid, privilege, province, sex, userUnionid
                    )
                    callback(true, Pair(tokenBean, userInfoBean), null, null)
                } catch (e: Exception) {
                    // Converting the login result failed (e.g. a required token field was missing)
                    callback(false, null, 10000, e)
                }
            },
            { code: Int, error: Throwable ->
                callback(false, null, code, error)
            })
    }

    override fun pay(wxPayBean: WxPayBean, callback: (success: Boolean, errorCode: Int?, error: Throwable?) -> Unit) {
        // The fields are passed by position, so their order must match the local WxPayBean
        // constructor.
        WechatUtil.pay(
            com.welsalia.wechatloginpay.bean.WxPayBean(
                wxPayBean.appId, wxPayBean.partnerId, wxPayBean.prepayId,
                wxPayBean.nonceStr, wxPayBean.timeStamp, wxPayBean.packageValue, wxPayBean.sign
            )
        ) { success: Boolean, errorCode: Int?, error: Throwable? ->
            LogUtil.debug("wePay, success: $success, throwable: $error")
            // The result is logged and then forwarded unchanged, including a null errorCode or
            // error.
            callback(success, errorCode, error)
        }
    }
}
