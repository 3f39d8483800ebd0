package com.mellavel.watermark.app.util

import android.app.Activity
import com.mellavel.watermark.app.MyApplication
import java.io.File

/** The app's folders: its root on external storage, and the save folder that works are saved to. */
object AppFileUtils {
    val rootPath: String
        get() {
            val app = MyApplication.getInstance()
            return (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath
        }

    /** The save folder, ending with a separator; made when missing. */
    fun getSaveDir(activity: Activity?): String {
        val dir = File(rootPath, "save")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
