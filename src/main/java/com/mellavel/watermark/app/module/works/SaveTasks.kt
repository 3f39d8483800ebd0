/*
 * Copies a work into the save folder in one of two ways: RemoteSaveTask downloads a web work on
 * the IO dispatcher and then closes the "下载中" dialog, while SaveLocalTask copies a file that is
 * already on disk. Both name the copy with saveName, ask the media scanner to index it, and show
 * the saved path.
 */
package com.mellavel.watermark.app.module.works

import android.media.MediaScannerConnection
import androidx.fragment.app.DialogFragment
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.util.AppFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import toast.ToastUtils
import java.io.File
import java.io.FileOutputStream

/** Downloads a work that lives on the web into the save folder, tells the gallery, closes "下载中". */
class RemoteSaveTask(private val entity: WMFileEntity, private val fragment: WorksListFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The context is taken before the download, so the scan afterwards does not need the
        // fragment's context.
        val context = fragment.requireContext().applicationContext
        val target = File(AppFileUtils.getSaveDir(fragment.activity), saveName(entity, ".mp4"))
        // A non-2xx response and any thrown exception both turn into false, which leads to a
        // single failure toast.
        val ok = withContext(Dispatchers.IO) {
            try {
                OkHttpClient().newCall(Request.Builder().url(entity.path).build()).execute().use { response ->
                    if (!response.isSuccessful) return@use false
                    FileOutputStream(target).use { out -> response.body()!!.byteStream().copyTo(out) }
                    true
                }
            } catch (e: Exception) {
                false
            }
        }
        (fragment.childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismissAllowingStateLoss()
        if (ok) {
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
            ToastUtils.showToast(fragment, "已保存至：" + target.absolutePath)
        } else {
            ToastUtils.showToast(fragment, "保存失败，请重新尝试~")
        }
    }
}

/** Copies a work's file into the save folder and tells the gallery. */
class SaveLocalTask(private val fragment: WorksListFragment, private val entity: WMFileEntity) : Runnable {
    override fun run() {
        // A null path becomes File(""), which does not exist, so the user sees "文件不存在".
        val source = File(entity.path ?: "")
        if (!source.exists()) {
            ToastUtils.showToast(fragment, "文件不存在")
            return
        }
        // By saveName, a work named "a b/c" with id 3 and extension ".mp4" becomes "a_b_c_3.mp4";
        // a null name falls back to "work".
        val target = File(AppFileUtils.getSaveDir(fragment.activity), saveName(entity, "." + source.extension))
        // The name depends only on the work's name and id, so saving the same work again replaces
        // the earlier copy.
        source.copyTo(target, overwrite = true)
        MediaScannerConnection.scanFile(fragment.requireContext(), arrayOf(target.absolutePath), null, null)
        ToastUtils.showToast(fragment, "已保存至：" + target.absolutePath)
    }
}

/** The saved file's name: the work's name, made safe for a file, with [extension]. */
internal fun saveName(entity: WMFileEntity, extension: String): String =
    (entity.name ?: "work").replace(Regex("[\\\\/:*?\"<>|\\s]"), "_") + "_" + entity.id + extension
