/*
 * Holds the chosen video's path and title as LiveData that start empty, are filled by
 * VideoToAudioFragment after a pick and are read by the bound layout.
 */
package com.mellavel.watermark.app.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.module.base.MYBaseViewModel

class VideoToAudioViewModel(app: Application) : MYBaseViewModel(app) {
    val path = MutableLiveData<String>("")
    val title = MutableLiveData<String>("")
}
