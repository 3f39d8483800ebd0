/*
 * Keeps ad unit IDs for the splash, rewarded video, banner and two interstitial slots, string tags
 * that name where an interstitial is requested, and a map from channel name to the service
 * agreement link. All five channel keys map to the same link, and a lookup with any other channel
 * name returns null.
 */
package com.mellavel.watermark.app.data.constant

object AdConstants {

    //开机广告ID
    const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"
    // 激励视频广告
    const val REWARDED_VIDEO_AD_ID = "YOUR_REWARDED_VIDEO_AD_ID"

    // 横幅广告
    const val BANNER_ID = "YOUR_BANNER_ID"

    //全屏广告ID
    const val INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID"
    //全屏广告ID
    const val INTERSTITIAL_AD_ID_ALL = "YOUR_INTERSTITIAL_AD_ID_ALL"

    //广告来自于首页
    const val HOME_INTERSTITIAL = "home_inter_ad"

    const val WORKS_MAKE_INTERSTITIAL = "works_make_interstitial"

    const val FIRST_SHOW_VIPDETAIL = "first_show_vipdetail"

    //应用服务协议
    val SERVICE_PROTOCOL = mapOf(
        "xiaomi" to "http://agreement.example:8084/#/news/members_agreement/test/807",
        "huawei" to "http://agreement.example:8084/#/news/members_agreement/test/807",
        "vivo" to "http://agreement.example:8084/#/news/members_agreement/test/807",
        "oppo" to "http://agreement.example:8084/#/news/members_agreement/test/807",
        "qq" to "http://agreement.example:8084/#/news/members_agreement/test/807"
    )
}
