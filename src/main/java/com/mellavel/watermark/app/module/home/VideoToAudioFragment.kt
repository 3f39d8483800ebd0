/*
 * Lets the user preview a chosen video before converting it to audio. When a result with request
 * code 1001 and RESULT_OK arrives, the fragment reads the duration, size, title and path extras.
 * It shows the formatted duration and size, then copies path and title into VideoToAudioViewModel
 * for the data-bound layout. Only when both title and path are present does it load the video into
 * the player.
 */
package com.mellavel.watermark.app.module.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mellavel.watermark.app.databinding.FragmentVideoToAudioBinding
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.util.SizeFormatter
import com.mellavel.watermark.app.util.TimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import videoplayer.VideoPlayerManager

class VideoToAudioFragment : MYBaseFragment<FragmentVideoToAudioBinding, VideoToAudioViewModel>() {

    companion object {
        val PERMISSIONS = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    override val viewModel: VideoToAudioViewModel by viewModel()

    /**
     * Built through DialogFactory on first access only, then reused for the fragment's lifetime.
     */
    private val dialog: Any by lazy(DialogFactory)


    override fun shouldShowHeader(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.let {
            it.page = this // 放到xml中使用
            it.viewModel = viewModel
            // Needed so the LiveData fields of the view model refresh the bound views.
            it.lifecycleOwner = this
        }

        binding.headerLayout.setOnLeftImageViewClickListener {
            onBackPress()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            // The return only happens when data or its extras are null; a missing key inside
            // present extras yields 0, so a duration of 0 would still be shown.
            val duration: Long = data?.extras?.getLong("duration") ?: return
            binding.tvShowDuration.text = "视频时间：${TimeFormatter.format(duration)}"

            val size: Long = data.extras?.getLong("size") ?: return
            binding.tvShowSize.text = "视频大小：${SizeFormatter.format(size)}"

            val title: String? = data.extras?.getString("title")
            val path: String? = data.extras?.getString("path")

            // If either is null, the duration and size texts have already been set but the player
            // and view model are left untouched.
            if (title != null && path != null) {
                viewModel.path.value = path
                viewModel.title.value = title

                val videoPlayer = binding.videoPlayer//视频播放器
                videoPlayer.setGlobaEnable(true)
                val url = path //视频播放地址
                videoPlayer.setVideoSource(url, title)
                videoPlayer.prepare()

                // This is set on the shared VideoPlayerManager instance after prepare, so it
                // affects any player using that manager.
                VideoPlayerManager.getInstance().autoPlay = false
            }
        }
    }
}
