/*
 * Plays one video. Koin builds the view model from the launching intent's extras, and that view
 * model supplies the path and title. initView passes these to the player and starts playback with
 * sound on. The shared VideoPlayerManager singleton follows this activity's resume, pause and
 * destroy. The page closes in one of two ways: the header's back button goes through the
 * interstitial ad step, and checkVideo closes it only when the manager reports that it can exit.
 */
package com.mellavel.watermark.app.module.works

import android.os.Bundle
import com.mellavel.watermark.app.databinding.ActivityLookVideoBinding
import com.mellavel.watermark.app.module.base.MYBaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import systembar.SystemBarHelper
import videoplayer.VideoPlayerManager

class LookVideoActivity : MYBaseActivity<ActivityLookVideoBinding, LookVideoViewModel>() {
    override val viewModel: LookVideoViewModel by viewModel { parametersOf(intent.extras) }

    override fun initView(savedInstanceState: Bundle?) {
        SystemBarHelper.setTransparent(this)
        SystemBarHelper.setDarkMode(this)
        binding.setLifecycleOwner(this)
        binding.page = this

        binding.headerLayout.setOnLeftImageViewClickListener {
            // finish is passed as the completion lambda, so the page closes after the ad step
            // rather than at once.
            showInterstitialAd { finish() }
        }

        binding.videoPlayer.setGlobaEnable(true)
        binding.videoPlayer.setUp(
            viewModel.videoPath, viewModel.videoTitle
        )
        binding.videoPlayer.startPlayLogic()
        // The mute flag lives on the shared manager rather than on this view, so this screen sets
        // it explicitly.
        VideoPlayerManager.getInstance().setNeedMute(false)
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.getInstance().onResume();
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerManager.getInstance().onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayerManager.getInstance().onDestroy()
    }


    override fun checkVideo() {
        // Finishes only when the manager allows it; otherwise this method does nothing and the
        // activity stays open.
        val canExit = VideoPlayerManager.getInstance().canExit();
        if (canExit) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

    }
}
