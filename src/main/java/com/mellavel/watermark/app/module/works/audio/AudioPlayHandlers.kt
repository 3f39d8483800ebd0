package com.mellavel.watermark.app.module.works.audio

import android.media.MediaPlayer
import android.view.View
import android.widget.SeekBar
import com.mellavel.watermark.app.data.event.UpdateFreeNumEvent
import com.mellavel.watermark.app.util.FreeUseChecker
import org.greenrobot.eventbus.EventBus
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DeviceUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Charges one free use on the server for a download. */
class FreeLookCountRequest(private val viewModel: AudioPlayViewModel, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        viewModel.mainApi.delFreeTimes(FreeUseChecker.APP_KEY, DeviceUtil.getDeviceId(viewModel.application))
}

/** A charged use: keeps the uses left and answers 200. */
class FreeLookCountHandler(
    private val viewModel: AudioPlayViewModel,
    private val resultBlock: (Any?) -> Unit,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        val left = (result as? com.mellavel.watermark.app.data.bean.WaterMarkNumModel)?.apiNum ?: 0
        viewModel.sp.edit().putInt(FreeUseChecker.SP_FREE_USES, left).apply()
        EventBus.getDefault().post(UpdateFreeNumEvent())
        resultBlock(200)
    }
}

/** A refused or failed charge: answers the server's code (500 when it gave none). */
class FreeLookErrorHandler(private val resultBlock: (Any?) -> Unit, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        resultBlock((error as? RetrofitException)?.commonResponse?.code?.toIntOrNull() ?: 500)
    }
}

/** At the end of the audio: the bar shows the end, and the next tap plays from the start. */
class PlayCompletionListener(private val fragment: AudioPlayFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        fragment.binding.speedSeek.progress = fragment.binding.speedSeek.max
        mp.seekTo(0)
    }
}

/** Dragging the bar moves playback to that point. */
class SeekChangeListener(private val fragment: AudioPlayFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && !fragment.initialized) fragment.mediaPlayer?.seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** The header's back: leaves the audio screen. */
class BackClickListener(private val fragment: AudioPlayFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.finish()
    }
}
