package com.mellavel.watermark.app.util

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import java.util.regex.Pattern

/** Reading share links: the clipboard's text, the first http(s) link in a text, and the result types. */
object AnalysisResultUtil {
    private val URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+")
    private val VALID_TYPES = setOf("video", "image", "img")

    /** A parse result of no known type (not video, image or img) cannot be shown. */
    fun isInvalidType(type: String?): Boolean = type == null || type !in VALID_TYPES

    fun isNotEmpty(value: Any?): Boolean = when (value) {
        null -> false
        is CharSequence -> value.trim().isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        else -> true
    }

    fun getClipboardMsg(activity: Activity): String? {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).text?.toString()
    }

    fun getVideoUrl(text: String?): String? {
        text ?: return null
        val matcher = URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }
}
