package com.mellavel.watermark.app.util

import android.content.Context
import com.mellavel.watermark.app.data.event.UpdateFreeNumEvent
import com.mellavel.watermark.app.data.net.MainApi
import org.greenrobot.eventbus.EventBus
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DeviceUtil
import com.welsalia.common.AccountManager
import com.welsalia.common.util.AdConfigUtil

/**
 * Decides whether the user may save without a watermark: 200 in review mode, for members, or when
 * the server charges one of this device's free uses; otherwise the server's refusal code, or 0
 * when no free use is left on record.
 */
object FreeUseChecker {
    const val APP_KEY = "YOUR_APP_KEY"
    const val SP_FREE_USES = "sp_analysis_video_num"

    fun check(viewModel: BaseViewModel, context: Context, mainApi: MainApi, callback: (Int) -> Unit) {
        if (AdConfigUtil.isReviewMode() || AccountManager.isVip(context)) {
            callback(200)
            return
        }
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        if (prefs.getInt(SP_FREE_USES, 0) <= 0) {
            callback(0)
            return
        }
        viewModel.execute { mainApi.delFreeTimes(APP_KEY, DeviceUtil.getDeviceId(context)) }.onSuccess {
            prefs.edit().putInt(SP_FREE_USES, it.apiNum).apply()
            EventBus.getDefault().post(UpdateFreeNumEvent())
            callback(200)
        }.onError {
            callback((it as? RetrofitException)?.commonResponse?.code?.toIntOrNull() ?: 500)
        }
    }
}
