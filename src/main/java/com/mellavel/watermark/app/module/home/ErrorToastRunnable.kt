package com.mellavel.watermark.app.module.home

import androidx.fragment.app.Fragment
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError
import toast.ToastUtils

/**
 * Tells the user that a dubbing task failed: the string [textId] when it is set, else the engine's
 * message.
 */
class ErrorToastRunnable(
    private val textId: Int,
    private val error: HAEAiDubbingError?,
    private val fragment: Fragment
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val message = if (textId != 0) fragment.getString(textId) else error?.errorMsg.orEmpty()
        ToastUtils.show(fragment, "音频生成失败：$message")
    }
}
