package com.mellavel.watermark.app.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.module.base.MYBaseViewModel

/**
 * The fragment sets videoPath and videoTitle together, and only when both are non-null.
 */
class ChangeVideoMd5ViewModel(app: Application) : MYBaseViewModel(app) {

    val videoPath = MutableLiveData("")
    val videoTitle = MutableLiveData("")
    val isProcessing = MutableLiveData(false)
    val resultPath = MutableLiveData("")
    val resultName = MutableLiveData("")

}
