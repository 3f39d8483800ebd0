/*
 * Holds the chosen video's path and title, which the fragment fills in, and runs the save of a
 * changed copy. changeMd5 refuses to start with no path or while isProcessing is true. It copies
 * the file into the save directory under a timestamp-prefixed name, passes it to FileMd5Util and
 * stores a database record. It then asks the media scanner to index the copy. Both the success and
 * error branches clear isProcessing, so a later call can run again.
 */
package com.mellavel.watermark.app.module.home

import android.app.Application
import android.media.MediaScannerConnection
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseViewModel
import com.mellavel.watermark.app.util.AppFileUtils
import com.mellavel.watermark.app.util.SizeFormatter
import com.mellavel.watermark.app.utils.FileMd5Util
import java.io.File
import time.TimeUtil
import toast.ToastUtils

class ChangeVideoMd5ViewModel(private val app: Application) : MYBaseViewModel(app) {

    val videoPath = MutableLiveData("")
    val videoTitle = MutableLiveData("")
    val isProcessing = MutableLiveData(false)
    val resultPath = MutableLiveData("")
    val resultName = MutableLiveData("")

    /**
     * Saves a copy of the picked video whose MD5 is changed (text appended to its end) into the save
     * folder and records it as a video work; isProcessing holds while it runs, then resultPath and
     * resultName name the copy.
     */
    fun changeMd5() {
        val source = videoPath.value
        if (source.isNullOrEmpty()) {
            ToastUtils.show(app, "请先选择视频文件~")
            return
        }
        // Guards against a second tap starting another copy while one is still in flight.
        if (isProcessing.value == true) return
        isProcessing.value = true
        execute {
            val original = File(source)
            // A source named clip.mp4 becomes <current millis>_clip.mp4, so repeated saves of the
            // same video get distinct names.
            val copy = File(AppFileUtils.getSaveDir(null), "${System.currentTimeMillis()}_${original.name}")
            // Kotlin's copyTo does not overwrite by default and throws if the target exists; that
            // ends in the error branch.
            original.copyTo(copy)
            FileMd5Util.refreshFileMd5(copy.path)
            WaterMarkDataBase.getDataBase().getWMFileDao().insert(
                WMFileEntity(
                    null, copy.nameWithoutExtension, SizeFormatter.format(copy.length()), copy.path, "",
                    TimeUtil.format(System.currentTimeMillis()), 0, 1004
                )
            )
            // Scanning lets gallery apps list the new file without waiting for a later rescan.
            MediaScannerConnection.scanFile(app, arrayOf(copy.path), null, null)
            // The block's last value is the copied file, which onSuccess receives as it.
            copy
        }.onSuccess {
            isProcessing.value = false
            resultPath.value = it.path
            resultName.value = it.name
            ToastUtils.show(app, "保存成功!")
        }.onError {
            isProcessing.value = false
            ToastUtils.show(app, "保存失败!")
        }
    }
}
