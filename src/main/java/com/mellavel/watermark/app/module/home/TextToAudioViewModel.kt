package com.mellavel.watermark.app.module.home

import android.app.Application
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel

/**
 * Adds nothing to MYBaseViewModel beyond holding mainApi as a private property.
 */
class TextToAudioViewModel(app: Application, private val mainApi: MainApi) : MYBaseViewModel(app)
