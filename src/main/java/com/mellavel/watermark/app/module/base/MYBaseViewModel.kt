package com.mellavel.watermark.app.module.base

import android.app.Application
import com.welsalia.base.arch.BaseViewModel

/** The app's screen view model. */
open class MYBaseViewModel(application: Application) : BaseViewModel(application)
