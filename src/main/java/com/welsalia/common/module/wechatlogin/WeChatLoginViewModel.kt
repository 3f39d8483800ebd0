package com.welsalia.common.module.wechatlogin

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.module.base.AhzyViewModel

/** The sign-in screen: whether the user has ticked consent, and a sign-in in progress. */
class WeChatLoginViewModel(app: Application, bundle: Bundle) : AhzyViewModel(app) {
    val agreed = MutableLiveData(bundle.getBoolean("agreed", false))
    val loggingIn = MutableLiveData(false)
}
