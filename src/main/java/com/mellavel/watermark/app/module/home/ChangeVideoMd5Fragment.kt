/*
 * Shows a video picked by another screen, with its duration and size, and hands its path and title
 * to ChangeVideoMd5ViewModel so the copy step can use them. The picked video comes back through
 * onActivityResult under request code 1001 as Intent extras. The fragment loads the path into the
 * bound player view and turns off auto-play. Resume, pause and destroy are forwarded to the shared
 * VideoPlayerManager instance, so playback follows this fragment's lifecycle. Data binding exposes
 * both the fragment as page and the view model to the layout.
 */
package com.mellavel.watermark.app.module.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mellavel.watermark.app.databinding.FragmentChangeVideoMd5Binding
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.LoadingDialog2
import com.mellavel.watermark.app.util.SizeFormatter
import com.mellavel.watermark.app.util.TimeFormatter
import videoplayer.VideoPlayerManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeVideoMd5Fragment :
    MYBaseFragment<FragmentChangeVideoMd5Binding, ChangeVideoMd5ViewModel>() {

    companion object {
        /**
         * JvmField makes the array a plain static field, so Java callers can read it without a
         * Companion accessor.
         */
        @JvmField
        val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun shouldShowTitle(): Boolean {
        return false
    }

    override val viewModel by viewModel<ChangeVideoMd5ViewModel>()
    /**
     * Built on first access only, so no dialog object exists until something uses it.
     */
    val progressDialog by lazy {
        LoadingDialog2()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reading the lazy delegate here creates the view model before it is bound below.
        viewModel
        binding.page = this
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        binding.headerLayout.setOnLeftImageViewClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            data ?: return
            // Bundle.getLong returns 0 for an absent key, so these labels are set whenever extras
            // exist, showing a formatted 0 if the value was not sent.
            data.extras?.getLong("duration")?.let {
                binding.tvShowDuration.text = "时间：${TimeFormatter.format(it)}"
            }
            data.extras?.getLong("size")?.let {
                binding.tvShowSize.text = "大小：${SizeFormatter.format(it)}"
            }
            val title = data.extras?.getString("title")
            val path = data.extras?.getString("path")
            // If the title or path is missing, the labels may already be updated, but the view
            // model and the player keep their previous video.
            if (title == null || path == null) return
            viewModel.videoPath.value = path
            viewModel.videoTitle.value = title
            binding.videoPlayer.setGlobaEnable(true)
            binding.videoPlayer.setVideoSource(path, title)
            binding.videoPlayer.prepare()
            // Auto-play is set on the shared manager instance rather than on this view.
            VideoPlayerManager.getInstance().autoPlay = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayerManager.getInstance()
            .onDestroy()
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerManager.getInstance()
            .onPause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.getInstance()
            .onResume()
    }
}
