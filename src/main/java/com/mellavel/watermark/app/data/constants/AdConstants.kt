/*
 * Holds app-wide advertising constants: a placement key for the home-screen interstitial, one ad
 * unit ID per ad format, and a lookup of service-agreement URLs keyed by store channel name.
 */
package com.mellavel.watermark.app.data.constants

object AdConstants {

    // 首页插屏广告位标识
    const val HOME_INTER_AD = "home_inter_ad"

    // 广告位ID
    const val splash_ad_id = "YOUR_SPLASH_AD_ID"
    /**
     * These IDs are compile-time constants, so callers inline their values at build time.
     */
    const val native_ad_id = "YOUR_NATIVE_AD_ID"
    const val rewarded_video_ad_id = "YOUR_REWARDED_VIDEO_AD_ID"
    const val interstitial_ad_id_all = "YOUR_INTERSTITIAL_AD_ID_ALL"

    const val interstitial_ad_id_inter = "YOUR_INTERSTITIAL_AD_ID_INTER"

    // 各渠道的服务协议Url
    val SERVICE_PROTOCOL: Map<String, String> = mapOf(
        "xiaomi" to "http://platform.example:8080/#/news/members_agreement/huawei/373",
        "huawei" to "http://platform.example:8080/#/news/members_agreement/huawei/373",
        "vivo" to "http://platform.example:8080/#/news/members_agreement/huawei/373",
        "oppo" to "http://platform.example:8080/#/news/members_agreement/huawei/373",
        "qq" to "http://platform.example:8080/#/news/members_agreement/huawei/373"
    )
}
