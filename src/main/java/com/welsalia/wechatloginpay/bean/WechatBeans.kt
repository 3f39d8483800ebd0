package com.welsalia.wechatloginpay.bean

/** WeChat's OAuth token answer. */
data class WxTokenBean(
    val access_token: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null,
    val expires_in: Int? = null,
    val refresh_token: String? = null,
    val openid: String? = null,
    val scope: String? = null,
    val unionid: String? = null,
)

/** WeChat's user-info answer. */
data class WxUserInfoBean(
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val nickname: String? = null,
    val openid: String? = null,
    val privilege: List<String>? = null,
    val province: String? = null,
    val sex: Int? = null,
    val unionid: String? = null,
)

/** A signed WeChat Pay order, as the server prepares it. */
data class WxPayBean(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val nonceStr: String,
    val timeStamp: String,
    val packageValue: String,
    val sign: String,
)
