package com.welsalia.common.util

/**
 * The switches and settings that the server sends for this channel: each ad placement, the
 * membership page after the splash, ads blocked, free mode (no limits) and review mode. Unknown
 * keys are off, or "" as text.
 */
object AdConfigUtil {
    @Volatile
    private var options: Map<String, Any?> = emptyMap()

    fun update(newOptions: Map<String, Any?>) {
        options = HashMap(newOptions)
    }

    fun isEnabled(key: String): Boolean = options[key] == true

    /** A setting as text; whole numbers without a decimal point. */
    fun getString(key: String): String = when (val value = options[key]) {
        null -> ""
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

    fun isBlocked(): Boolean = isEnabled("ad_blocked")

    fun isFreeMode(): Boolean = isEnabled("free_mode")

    fun isReviewMode(): Boolean = isEnabled("review_mode")
}
