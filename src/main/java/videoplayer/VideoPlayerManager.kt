package videoplayer

import com.video.player.lib.view.VideoPlayerTrackView

/** Controls the player that was started last: pause, resume and release with its screen, sound, auto-play. */
class VideoPlayerManager private constructor() {
    /** Whether a prepared player starts by itself; a screen that only previews sets it false. */
    var autoPlay = true

    fun onPause() {
        VideoPlayerTrackView.getActive()?.pause()
    }

    fun onResume() {
        if (autoPlay) VideoPlayerTrackView.getActive()?.resume()
    }

    fun onDestroy() {
        VideoPlayerTrackView.getActive()?.release()
    }

    fun setNeedMute(mute: Boolean) {
        VideoPlayerTrackView.getActive()?.setMute(mute)
    }

    /** Whether a player starts again from the beginning when it ends (the older screens set it). */
    fun setLoop(loop: Boolean) {
        VideoPlayerTrackView.getActive()?.setLooping(loop)
    }

    /** The older screens' display modes (fit, fill); this player always fits the video in its view. */
    fun setDisplayMode(mode: Int) {}

    /** Whether the player's controls answer touches. */
    fun setEnabled(enabled: Boolean) {
        VideoPlayerTrackView.getActive()?.isEnabled = enabled
    }

    /** A screen may close when no player is running full-screen; this player has no full-screen mode. */
    fun canExit(): Boolean = true

    companion object {
        private val instance = VideoPlayerManager()

        @JvmStatic
        fun getInstance(): VideoPlayerManager = instance
    }
}
