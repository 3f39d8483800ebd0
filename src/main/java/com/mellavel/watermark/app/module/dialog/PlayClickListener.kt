package com.mellavel.watermark.app.module.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mellavel.watermark.app.module.works.audio.AudioPlayFragment
import com.welsalia.common.AhzyLib
import kotlinx.coroutines.launch
import toast.ToastUtils

/**
 * On the audio screen: play or pause. On "Mine" (the "check for updates" row): asks the server,
 * shows the update dialog when there is a newer version, else says the app is up to date.
 */
class PlayClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment is AudioPlayFragment) {
            val player = fragment.mediaPlayer ?: return
            when {
                fragment.initialized -> {
                    player.setDataSource(fragment.viewModel.audioPath)
                    player.prepare()
                    fragment.initialized = false
                    player.start()
                    fragment.startProgressTimer()
                }
                player.isPlaying -> player.pause()
                else -> player.start()
            }
            return
        }
        val activity = fragment.requireActivity()
        fragment.lifecycleScope.launch {
            if (!AhzyLib.checkAppUpdate(activity, true)) ToastUtils.show(fragment, "已是最新版本")
        }
    }
}
