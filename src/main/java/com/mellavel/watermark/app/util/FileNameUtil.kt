package com.mellavel.watermark.app.util

import java.io.File

object FileNameUtil {
    /** The file's name without its folder and extension: /a/b/clip.mp4 gives clip. */
    fun fileName(path: String): String = File(path).nameWithoutExtension
}
