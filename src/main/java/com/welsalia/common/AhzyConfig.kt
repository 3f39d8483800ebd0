package com.welsalia.common

/** The store channels the app is published on. */
enum class AppChannel { vivo, huawei, oppo, xiaomi, qq, baidu }

/** Settings of the maker's library: the channel and the update dialog's look. */
class AhzyConfig(
    val channel: AppChannel = AppChannel.vivo,
    val dialogLayoutRes: Int? = null,
    val iconRes: Int? = null,
    val confirmBackgroundRes: Int? = null,
)
