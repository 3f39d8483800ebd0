package com.mellavel.watermark.app.module.home

import android.app.Application
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel
import com.mellavel.watermark.app.util.FreeUseChecker

/**
 * Holds mainApi, with which the free-use check charges one use.
 */
class TextToAudioViewModel(private val app: Application, private val mainApi: MainApi) : MYBaseViewModel(app) {
    fun checkFreeTimes(callback: (Int) -> Unit) = FreeUseChecker.check(this, app, mainApi, callback)
}
