package com.welsalia.common.util

/**
 * The switches that the server sends for this channel: each ad placement, the membership page
 * after the splash, ads blocked, free mode (no limits) and review mode. Unknown keys are off.
 */
object AdConfigUtil {
    @Volatile
    private var options: Map<String, Boolean> = emptyMap()

    fun update(newOptions: Map<String, Boolean>) {
        options = HashMap(newOptions)
    }

    fun isEnabled(key: String): Boolean = options[key] == true

    fun isBlocked(): Boolean = isEnabled("ad_blocked")

    fun isFreeMode(): Boolean = isEnabled("free_mode")

    fun isReviewMode(): Boolean = isEnabled("review_mode")
}
