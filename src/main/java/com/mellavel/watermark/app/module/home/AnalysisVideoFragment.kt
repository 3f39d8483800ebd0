/*
 * Shows a parsed video and lets the user play it, copy its links and title, save the video as a
 * work, and save its cover image. The video comes from the ViewModel's result LiveData, which is
 * filled from the fragment's arguments, and is read again on every click. Saving the video first
 * asks FreeUseChecker for a code, then asks for storage permission, then downloads. Only after the
 * file is written is a database row added. Saving the cover only needs the permission.
 */
package com.mellavel.watermark.app.module.home

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.Glide
import com.mellavel.watermark.app.data.bean.AnalysisVideoBean
import com.mellavel.watermark.app.databinding.FragmentAnalysisVideoBinding
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.LoadingDialog
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AppFileUtils
import com.mellavel.watermark.app.util.FreeUseChecker
import com.mellavel.watermark.app.util.SizeFormatter
import com.welsalia.permission.PermissionRequester
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import time.TimeUtil
import toast.ToastUtils
import videoplayer.VideoPlayerManager
import java.io.File
import java.io.FileOutputStream

/**
 * The parsed video: plays it, copies its link, cover link and title, saves the video into the
 * app's video folder as a work, and saves its cover to the gallery. Saving goes through the free
 * uses or membership first.
 */
class AnalysisVideoFragment : MYBaseFragment<FragmentAnalysisVideoBinding, AnalysisVideoViewModel>() {

    /**
     * The fragment's arguments bundle is passed to the ViewModel constructor, which reads the
     * parsed result from the bundle key intent_analysis_video_bean.
     */
    override val viewModel: AnalysisVideoViewModel by viewModel { parametersOf(arguments) }

    private val loadingDialog by lazy { LoadingDialog.newInstance("下载中") }

    /**
     * This is null when there is no result or the result has no content, and every handler below
     * then returns without doing anything.
     */
    private val video: AnalysisVideoBean? get() = viewModel.result.value?.content

    override fun shouldShowTitleBar(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.headerLayout.setOnLeftImageViewClickListener { requireActivity().finish() }
        // The back button is wired before this early return, so a screen with no video can still
        // be closed.
        val bean = video ?: return
        binding.headerLayout.setTitle(bean.title)
        binding.videoView.setGlobaEnable(true)
        // For playback the page link is preferred over the video link, the same order that
        // onClickCopyLink uses.
        binding.videoView.setDataSource(bean.url ?: bean.video, bean.title)
        binding.videoView.startPlayVideo()
    }

    private fun copy(text: String?, message: String) {
        // With null or empty text nothing is copied and no toast is shown.
        if (text.isNullOrEmpty()) return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("analysis", text))
        ToastUtils.show(this, message)
    }

    fun onClickCopyLink(view: View) = copy(video?.url ?: video?.video, "复制链接成功!~")

    fun onClickCopyCover(view: View) = copy(video?.cover, "复制封面链接成功!~")

    fun onClickCopyTitle(view: View) = copy(video?.title, "复制视频标题成功!~")

    /** Saves the video as a work, after the free-use or membership check and storage permission. */
    fun onClickSaveVideo(view: View) {
        val bean = video ?: return
        // Only code 200 lets the save go ahead; any other code shows the membership toast and
        // opens the VIP page without a download.
        FreeUseChecker.check(viewModel, requireContext(), viewModel.mainApi) { code ->
            if (code != 200) {
                ToastUtils.show(this, "会员享无限次去水印")
                VipFragment.launch(this, false)
                return@check
            }
            withStorage("保存视频到相册，需要访问手机的存储权限") { download(bean) }
        }
    }

    fun onClickSaveCover(view: View) {
        // The download image is preferred over the cover link; if both are null the click does
        // nothing.
        val cover = video?.download_image ?: video?.cover ?: return
        withStorage("保存封面到相册，需要访问手机的存储权限") {
            viewModel.execute {
                // submit().get() blocks the calling thread until Glide has the image as a file,
                // which is then inserted into the gallery under its own file name.
                val file = Glide.with(this@AnalysisVideoFragment).asFile().load(cover).submit().get()
                MediaStore.Images.Media.insertImage(requireContext().contentResolver, file.absolutePath, file.name, null)
            }.onSuccess {
                ToastUtils.show(this@AnalysisVideoFragment, "封面已保存到相册")
            }.onError {
                ToastUtils.show(this@AnalysisVideoFragment, "保存失败，请重新尝试~")
            }
        }
    }

    private fun withStorage(desc: String, action: () -> Unit) {
        // The fourth argument is the text shown after a denial, the lambda is run when the
        // permission is refused, and action runs once storage access is granted.
        PermissionRequester.request(this, STORAGE, desc, "拒绝权限后，如需使用需要再次申请",
            { ToastUtils.show(this, "操作失败，请重新尝试~") }, action)
    }

    private fun download(bean: AnalysisVideoBean) {
        // The download prefers down, then video, then url, which is a different order from
        // playback.
        val url = bean.down ?: bean.video ?: bean.url ?: return
        loadingDialog.show(childFragmentManager)
        val dir = File(AppFileUtils.rootPath, "video").apply { mkdirs() }
        // The current millisecond count in the name keeps each save from overwriting an earlier
        // one.
        val target = File(dir, "视频去水印_" + System.currentTimeMillis() + ".mp4")
        viewModel.execute {
            // A non-2xx response throws, so onError runs and removes the partly made target.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code())
                FileOutputStream(target).use { out -> response.body()!!.byteStream().copyTo(out) }
            }
            // The name falls back to the file name without ".mp4", and the size is formatted from
            // the bytes actually written.
            WaterMarkDataBase.getDataBase().getWMFileDao().insert(
                WMFileEntity(
                    null, bean.title ?: target.nameWithoutExtension, SizeFormatter.format(target.length()),
                    target.absolutePath, "", TimeUtil.format(System.currentTimeMillis()), 0, 1002
                )
            )
        }.onSuccess {
            loadingDialog.dismiss()
            MediaScannerConnection.scanFile(requireContext(), arrayOf(target.absolutePath), null, null)
            ToastUtils.show(this@AnalysisVideoFragment, "下载成功")
            // A successful save closes the whole activity, not only this fragment.
            requireActivity().finish()
        }.onError {
            loadingDialog.dismiss()
            // Any partial file is removed so that no broken video is left in the folder.
            target.delete()
            ToastUtils.show(this@AnalysisVideoFragment, "下载失败")
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is a process-wide singleton, so it has to be paused and released together
        // with this fragment.
        VideoPlayerManager.getInstance().onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayerManager.getInstance().onDestroy()
    }

    companion object {
        /**
         * Both storage permissions are requested in a single prompt.
         */
        private val STORAGE = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
