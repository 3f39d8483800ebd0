/*
 * Holds the title and path of the video to play, read once from the launch bundle; if a key is
 * missing or its value is null, the field is an empty string.
 */
package com.mellavel.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.module.base.MYBaseViewModel

class LookVideoViewModel(
    app: Application,
    bundle: Bundle,
) : MYBaseViewModel(app) {

    val videoTitle: String = bundle.getString("intent_play_video_title", "")
    val videoPath: String = bundle.getString("intent_play_video_path", "")

}
