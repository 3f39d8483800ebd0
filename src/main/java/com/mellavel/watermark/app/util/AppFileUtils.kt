package com.mellavel.watermark.app.util

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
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

    /** Copies the file at [path] into the save folder, tells the gallery, and answers the copy's path. */
    fun saveCopy(context: Context, path: String): String {
        val source = File(path)
        val target = File(getSaveDir(null), source.name)
        if (source.canonicalPath != target.canonicalPath) source.copyTo(target, overwrite = true)
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
        return target.absolutePath
    }
}
