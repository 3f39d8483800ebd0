package com.mellavel.watermark.app.util

import java.util.Locale

object TimeFormatter {
    /** A length in milliseconds as mm:ss, or h:mm:ss from an hour on. */
    fun format(millis: Long): String {
        val total = millis / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }

    fun format(millis: Int): String = format(millis.toLong())
}
