/*
 * Defines the string keys used to put extras into an Intent and read them back out. The sender and
 * the receiver must use the same key, because a read under a different key finds no value.
 */
package com.mellavel.watermark.app.data.constant

object IntentConstants {

    //播放视频
    const val INTENT_PLAY_VIDEO_PATH = "intent_play_video_path"
    const val INTENT_PLAY_VIDEO_TITLE = "intent_play_video_title"
    const val INTENT_PLAY_AUDIO_PATH = "intent_play_audio_path"
    const val INTENT_PLAY_AUDIO_TITLE = "intent_play_audio_title"
    const val INTENT_PLAY_AUDIO_TIME = "intent_play_audio_time"
    const val INTENT_WMFILE_LIST_TYPE = "intent_wmfile_list_type"
    const val INTENT_ANALYSIS_VIDEO_BEAN = "intent_analysis_video_bean"

    const val FROM_GUIDE = "from_guide"
}
