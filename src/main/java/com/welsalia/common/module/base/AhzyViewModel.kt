package com.welsalia.common.module.base

import android.app.Application
import com.welsalia.base.arch.BaseViewModel

/** The maker's screen view model; [app] is its application. */
open class AhzyViewModel(val app: Application) : BaseViewModel(app)
