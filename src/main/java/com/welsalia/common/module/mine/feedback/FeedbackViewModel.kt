/*
 * Holds the feedback text and contact fields and submits them. onClickSubmit rejects empty content
 * with an error toast. Otherwise it builds a Feedback from the version name, channel, device id,
 * version code and both fields, sends it through mainApi and uploads statistics. The outcome is
 * reported with a success or an error toast.
 */
package com.welsalia.common.module.mine.feedback

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import net.MainApi
import com.welsalia.common.AhzyApplication
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.Feedback
import com.welsalia.common.module.base.AhzyViewModel
import com.welsalia.statistics.StatisticsLib
import toast.ToastHelper
import util.DeviceUtil

class FeedbackViewModel(
    app: Application,
    val mainApi: MainApi
) : AhzyViewModel(app) {

    fun interface SubmitCallback {
        fun onSuccess()
    }

    /**
     * Both fields start as empty strings rather than null, so the check in onClickSubmit sees
     * empty content until text is entered.
     */
    val content = MutableLiveData("")
    val contact = MutableLiveData("")

    private var submitCallback: SubmitCallback? = null

    fun onClickSubmit(view: View) {
        // Whitespace-only text such as " " passes this check.
        if (content.value.isNullOrEmpty()) {
            ToastHelper.showError(app, "您的心思我猜不到哦，请直接吩咐吧~")
            return
        }

        launch {

            // The !! relies on the non-empty check above; contact may still be empty or null.
            val feedback = Feedback(
                (app as AhzyApplication).getVersionName(),
                AhzyLib.getUmengChannel2(app),
                content.value!!,
                DeviceUtil.getDeviceId(app),
                app.getVersionCode(),
                contact.value
            )

            mainApi.submitFeedback(feedback)

            // Runs after submitFeedback in the same block, so it happens only once the submit call
            // has returned.
            StatisticsLib.uploadAll()
        }.onSuccess {
            ToastHelper.showSuccess(app, "提交成功，感谢您的反馈")
            submitCallback?.onSuccess()
        }.onError {
            ToastHelper.showError(app, "提交失败，请稍后再试")
        }
    }
}
