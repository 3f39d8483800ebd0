/*
 * Holds the audio screen's state: title, time and path read once from the creation Bundle, a
 * free-use count from preferences, and two flags starting false.
 */
package com.mellavel.watermark.app.module.works.audio

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel

class AudioPlayViewModel(app: Application, val mainApi: MainApi, bundle: Bundle) :
    MYBaseViewModel(app) {

    val application = app
    /**
     * getString returns its default when a key is absent, so none of these three is null.
     */
    val audioTitle = bundle.getString("intent_play_audio_title", "")
    val audioTime = bundle.getString("intent_play_audio_time", "")
    val audioPath = bundle.getString("intent_play_audio_path", "")

    //获取SP
    val sp = application.getSharedPreferences(
        application.packageName,
        Context.MODE_PRIVATE
    )
    //免费看视频次数
    val freeLookCount = MutableLiveData<Int>(sp.getInt("sp_free_look_video_num", 0))
    val isPhysicalDeletion = MutableLiveData<Boolean>(false)
    val isSelectedAll: ObservableBoolean = ObservableBoolean(false)
}
