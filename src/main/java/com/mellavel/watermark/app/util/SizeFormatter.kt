package com.mellavel.watermark.app.util

import java.util.Locale

object SizeFormatter {
    /** A size in bytes as text: 512B, 1.50KB, 3.20MB, 1.05GB. */
    fun format(size: Long): String = when {
        size < 1024 -> "${size}B"
        size < 1024 * 1024 -> String.format(Locale.ROOT, "%.2fKB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(Locale.ROOT, "%.2fMB", size / 1024.0 / 1024)
        else -> String.format(Locale.ROOT, "%.2fGB", size / 1024.0 / 1024 / 1024)
    }
}
