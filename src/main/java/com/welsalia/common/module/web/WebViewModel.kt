/*
 * Holds the web page's title, which WebPageFragment sets from its arguments. It starts empty.
 */
package com.welsalia.common.module.web

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.module.base.AhzyViewModel
import net.MainApi

/** The web page's title. */
class WebViewModel(app: Application, val mainApi: MainApi) : AhzyViewModel(app) {
    val title = MutableLiveData("")
}
