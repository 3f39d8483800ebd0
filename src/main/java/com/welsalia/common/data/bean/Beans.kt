/*
 * Data holders for membership goods, login, payment orders, app updates, feedback and third-party
 * login and payment payloads. They have no logic. The one piece of state is the observable
 * selected flag in GoodInfoWrap, which a price list can bind to and toggle.
 */
package com.welsalia.common.data.bean

import androidx.databinding.ObservableBoolean

/** A purchasable good (VIP plan). Only goods with displaySwitch true are shown, ordered by sort. */
data class GoodInfo(
    val id: Long = 0,
    val name: String = "",
    val realPrice: Double = 0.0,
    val originalPrice: Double? = null,
    val symbol: String? = null,
    val displaySwitch: Boolean? = null,
    val sort: Int? = null,
)

/** A good in the price list, with whether the user has picked it. */
class GoodInfoWrap(val goodInfo: GoodInfo, val select: ObservableBoolean = ObservableBoolean(false))

/**
 * Possible login and payment channels.
 */
enum class LoginChannel { QQ, WECHAT }

enum class PayChannel { WEPAY, ALIPAY }

data class LoginReq(
    val accessToken: String,
    val channel: String,
    val deviceId: String,
    val openId: String,
    val encryptedPacketSha: String,
    val loginChannel: String,
    val unionId: String?,
    val versionCode: Int,
    val nickname: String,
    val headImgUrl: String,
    val appId: String? = null,
)

/**
 * The login answer returns the token beside the user rather than inside it.
 */
data class LoginResp(val user: User, val token: String?)

/** The signed-in user; [token] is kept locally and sent as Authorization. */
data class User(
    val id: Long = 0,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val packetId: Long? = null,
    val mStatus: Boolean = true,
    val vipStatus: Boolean = false,
    val vipExpireTime: Long? = null,
    var token: String? = null,
)

/**
 * price is a Double, as GoodInfo.realPrice is, and packetId may be null, as User.packetId may be.
 */
data class PayOrderReq(val channel: String, val deviceId: String, val goodsId: Long, val packetId: Long?, val price: Double)

/**
 * `package` is written in backticks because package is a Kotlin keyword.
 */
class WePaySignMap(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val nonceStr: String,
    val timeStamp: String,
    val `package`: String,
    val sign: String,
)

class WePayOrderResp(val signMap: WePaySignMap)

class AliPayOrderResp(val body: String)

data class QqLoginInfoBean(
    val access_token: String,
    val openid: String,
    val unionid: String?,
    val nickname: String?,
    val figureurl_qq: String?,
    val appId: String?,
)

data class UpdateInfo(
    val versionCode: Int,
    val content: String,
    val installPackageSwitch: Boolean,
    val url: String?,
    val forceStatus: Boolean,
    val lowerLimit: Int?,
    val upperLimit: Int?,
    val recommendStatus: Boolean,
    val remindCount: Int,
    val tipsStatus: Boolean?,
)

/**
 * Carries the same fields as WePaySignMap, with camelCase names and packageValue in place of
 * package.
 */
data class WxPayBean(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val nonceStr: String,
    val timeStamp: String,
    val packageValue: String,
    val sign: String,
)

/**
 * Only the error fields and expires_in may be null. The token, openid, scope and unionid are
 * required.
 */
data class WxTokenBean(
    val access_token: String,
    val errcode: Int?,
    val errmsg: String?,
    val expires_in: Int?,
    val refresh_token: String,
    val openid: String,
    val scope: String,
    val unionid: String,
)

data class WxUserInfoBean(
    val city: String?,
    val country: String?,
    val headimgurl: String?,
    val nickname: String?,
    val openid: String?,
    val privilege: List<String>?,
    val province: String?,
    val sex: Int?,
    val unionid: String?,
)

data class Feedback(
    val versionName: String,
    val channel: String,
    val content: String,
    val deviceId: String,
    val versionCode: Int,
    val contact: String?,
)

/** The outcome of an order as the membership page is told of it: whether it was paid. */
class OrderStatusWithOutTokenResp(val payStatus: Boolean)
