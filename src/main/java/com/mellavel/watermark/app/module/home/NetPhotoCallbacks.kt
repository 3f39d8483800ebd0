/*
 * Provides the building blocks for the image-link screen. There is a dialog callback that clears
 * the link box. A charge flow runs FetchVideoBlock, then either the success callback, which stores
 * the uses left, posts UpdateFreeNumEvent and downloads, or the error callback, which reports a
 * status code to SavePhotoCallback. An analyse flow runs AnalyzeVideoBlock and then routes the
 * result by its type. The blocks and callbacks take the form of suspend functions that receive a
 * CoroutineScope, and MainApi and Application are looked up from Koin at call time.
 */
package com.mellavel.watermark.app.module.home

import com.google.gson.Gson
import com.mellavel.watermark.app.data.bean.AnalysisDataResult
import com.mellavel.watermark.app.data.bean.WaterMarkNumModel
import com.mellavel.watermark.app.data.event.UpdateFreeNumEvent
import org.greenrobot.eventbus.EventBus
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.dialog.TwoBtnDialog
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AnalysisResultUtil
import com.mellavel.watermark.app.util.FreeUseChecker
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.ActivityRouter
import com.welsalia.base.util.DeviceUtil
import digest.Md5Util
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.RequestBody
import org.koin.java.KoinJavaComponent
import toast.ToastUtils

/**
 * This is resolved from Koin's global container on every call, so Koin must be started before any
 * block runs.
 */
private fun mainApi(): MainApi = KoinJavaComponent.get(MainApi::class.java)

private fun app(): android.app.Application = KoinJavaComponent.get(android.app.Application::class.java)

/** The clear dialog's 确定 empties the link box; 取消 only closes. */
class CleanConfirmCallback(private val page: NetPhotoWaterMarkFragment, private val dialog: TwoBtnDialog) :
    TwoBtnDialog.OnBtnClickListener {
    override fun confirm() {
        // Only the text is cleared; the shown images stay until a new result replaces them.
        page.binding.editPhotoUrl.setText("")
        dialog.dismiss()
    }

    override fun cancel() {
        dialog.dismiss()
    }
}

/** Saves the shown images once a free use is charged; told the refusal otherwise. */
class SavePhotoCallback(private val page: NetPhotoWaterMarkFragment) {
    fun onCharged() = page.downloadImages()

    fun onRefused(code: Int) {
        // Once the page is detached, a refusal is dropped silently.
        if (!page.isAdded) return
        // Code 403 gets the quota message and any other code the generic one; both cases then open
        // the VIP page.
        ToastUtils.show(page, if (code == 403) "免费次数已用完" else "操作失败，请重新尝试~")
        VipFragment.launch(page, false)
    }
}

/** Charges one free use of this device on the server. */
class FetchVideoBlock(private val viewModel: NetPhotoWaterMarkViewModel, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> WaterMarkNumModel {
    /**
     * The device id identifies the device whose free uses are reduced by one.
     */
    override suspend fun invoke(scope: CoroutineScope): WaterMarkNumModel =
        mainApi().delFreeTimes(FreeUseChecker.APP_KEY, DeviceUtil.getDeviceId(app()))
}

/** A charged use: keeps the uses left, then saves. */
class FetchVideoSuccessCallback(
    private val viewModel: NetPhotoWaterMarkViewModel,
    private val callback: SavePhotoCallback,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope, WaterMarkNumModel) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, left: WaterMarkNumModel) {
        val app = app()
        // The count left is stored under the key FreeUseChecker uses before the event is posted,
        // so it is already updated when listeners are told.
        app.getSharedPreferences(app.packageName, android.content.Context.MODE_PRIVATE).edit()
            .putInt(FreeUseChecker.SP_FREE_USES, left.apiNum).apply()
        EventBus.getDefault().post(UpdateFreeNumEvent())
        callback.onCharged()
    }
}

class FetchVideoErrorCallback(private val callback: SavePhotoCallback, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        // A RetrofitException whose response code is "403" gives 403. Any other error type, a null
        // code, or non-numeric text falls back to 500, which gives the generic message.
        callback.onRefused((error as? RetrofitException)?.commonResponse?.code?.toIntOrNull() ?: 500)
    }
}

/** Asks the server to analyse [url], signed with the time [t]. */
class AnalyzeVideoBlock(
    private val url: String,
    private val page: NetPhotoWaterMarkFragment,
    private val t: String,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> AnalysisDataResult {
    override suspend fun invoke(scope: CoroutineScope): AnalysisDataResult {
        // The body is the JSON object {"url": url}.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mapOf("url" to url)))
        // The signature is Md5Util.MD5Small of the URL, then t, then a fixed suffix joined
        // together, and t itself is sent as well.
        return mainApi().analysisVideo(body, Md5Util.MD5Small(url + t + "YOUR_SIGN_SALT"), t)
    }
}

/** Images replace the shown ones; a video opens the video result screen; anything else fails. */
class AnalyzeSuccessCallback(private val page: NetPhotoWaterMarkFragment, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope, AnalysisDataResult) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, result: AnalysisDataResult) {
        // The loading dialog is closed before branching, so it closes on every outcome.
        page.loadingDialog.dismiss()
        when {
            // The invalid-type check comes first, so such a result never opens a screen or
            // replaces the images.
            AnalysisResultUtil.isInvalidType(result.type) -> ToastUtils.show(page, "解析失败，请重新试试~")
            // The whole result is passed under the key that AnalysisVideoViewModel reads.
            result.type == "video" -> ActivityRouter(page).putExtra("intent_analysis_video_bean", result)
                .startFragment(AnalysisVideoFragment::class.java)
            else -> page.viewModel.resultLiveData.value = result
        }
    }
}

class AnalyzeErrorCallback(private val page: NetPhotoWaterMarkFragment, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        // A failed request shows the same message as a result of invalid type.
        page.loadingDialog.dismiss()
        ToastUtils.show(page, "解析失败，请重新试试~")
    }
}
