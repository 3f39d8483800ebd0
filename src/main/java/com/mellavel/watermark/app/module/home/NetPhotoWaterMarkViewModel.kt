/*
 * Holds the parsed result that NetPhotoWaterMarkFragment displays and downloads, read from the
 * "intent_analysis_video_bean" parcelable in the bundle. It also keeps a reference to that
 * fragment from setViewModelAction until the view model is cleared.
 */
package com.mellavel.watermark.app.module.home

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.data.bean.AnalysisDataResult
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel

class NetPhotoWaterMarkViewModel(
    private val app: Application,
    private val mainApi: MainApi,
    bundle: Bundle,
) : MYBaseViewModel(app) {

    /**
     * If the bundle has no parcelable under this key, getParcelable returns null and the fragment
     * shows no images.
     */
    val resultLiveData = MutableLiveData<AnalysisDataResult?>(bundle.getParcelable("intent_analysis_video_bean"))

    /** The result screen that the view model's actions report to. */
    private var page: NetPhotoWaterMarkFragment? = null

    fun setViewModelAction(fragment: NetPhotoWaterMarkFragment) {
        page = fragment
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the fragment reference so the cleared view model no longer holds it.
        page = null
    }
}
