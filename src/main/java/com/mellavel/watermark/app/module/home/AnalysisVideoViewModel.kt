package com.mellavel.watermark.app.module.home

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.data.bean.AnalysisDataResult
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel

/** The parsed video that the video result screen shows, from the bundle key intent_analysis_video_bean. */
class AnalysisVideoViewModel(app: Application, val mainApi: MainApi, bundle: Bundle) : MYBaseViewModel(app) {
    val result = MutableLiveData<AnalysisDataResult?>(bundle.getParcelable("intent_analysis_video_bean"))
}
