/*
 * Shows the images of a parsed network result in an auto-playing banner and, when asked, saves
 * them all to the device gallery behind a loading dialog. The fragment arguments go to the view
 * model, whose resultLiveData holds the result; setupBanner reads it on creation and again on each
 * change. downloadImages names each image by the MD5 of its URL, skips any whose file already
 * exists, and has the others downloaded by Glide and inserted into MediaStore. A shared counter
 * closes the dialog once every image is accounted for.
 */
package com.mellavel.watermark.app.module.home

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.ClipBoardDialog
import com.mellavel.watermark.app.module.dialog.LoadingDialog
import com.mellavel.watermark.app.module.dialog.LoadingDialog2
import com.mellavel.watermark.app.databinding.FragmentNetPhotoWaterMarkBinding
import com.mellavel.watermark.app.util.AppFileUtils
import com.mellavel.watermark.app.utils.MyImageLoader
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.youth.banner.BannerConfig
import com.youth.banner.transformer.DefaultTransformer
import logging.LogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.security.MessageDigest

class NetPhotoWaterMarkFragment : MYBaseFragment<FragmentNetPhotoWaterMarkBinding, NetPhotoWaterMarkViewModel>() {

    /**
     * The fragment's arguments Bundle is passed as the Koin parameter that becomes the view
     * model's bundle, so the result must be in the arguments before the view model is first read.
     */
    override val viewModel: NetPhotoWaterMarkViewModel by viewModel { parametersOf(arguments) }

    var imageLoader: MyImageLoader? = null

    override fun needsToolbar(): Boolean {
        return false
    }

    /**
     * 初始化Banner
     */
    private fun setupBanner() {
        // The loader is built on the first call only and reused when the observer calls
        // setupBanner again.
        if (imageLoader == null) imageLoader = MyImageLoader(ImageView.ScaleType.FIT_CENTER)

        binding.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        binding.banner.setImageLoader(imageLoader)
        binding.banner.setBannerAnimation(DefaultTransformer::class.java)
        // Each page stays 5000 ms before auto-play turns to the next one.
        binding.banner.setDelayTime(5000)
        binding.banner.isAutoPlay(true)
        binding.banner.setIndicatorGravity(BannerConfig.CENTER)

        // With no result yet, the banner stays empty until the observer calls this method again
        // with a value.
        if (viewModel.resultLiveData.value != null) {
            LogHelper.logger.log("网络图片地址：" + Gson().toJson(viewModel.resultLiveData.value!!.content.images))

            binding.banner.setImages(viewModel.resultLiveData.value!!.content.images)
                .start()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.setViewModelAction(this)
        binding.lifecycleOwner = this
        binding.page = this
        binding.viewModel = viewModel
        binding.icLeftBack.setOnClickListener { requireActivity().finish() }
        setupBanner()

        // LiveData also delivers the current value once the view becomes active, so setupBanner
        // can run again right after the direct call above.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { setupBanner() }
    }

    private val dialog: LoadingDialog by lazy { LoadingDialog.newInstance("下载中") }
    fun downloadImages() {

        dialog.apply {
            // The last image to finish (one already saved counts as done), or any failure,
            // dismisses the dialog. If images is null or empty, it closes only by timeout or cancel.
            timeout = 60
            cancelable = true
            show(childFragmentManager)
        }

        // The list is read once here, so a result that changes during the download does not affect
        // this run.
        val images = viewModel.resultLiveData.value?.content?.images
        LogHelper.logger.log(Gson().toJson(images))
        // Counts pre-existing files and finished inserts alike; the dialog closes with success
        // only when it reaches images.size.
        var saved = 0
        images?.forEachIndexed { index, s ->
            LogHelper.logger.log("index:$index")
            // The same URL always hashes to the same 32-character name, which is what lets the
            // existence check below recognise an image saved on an earlier run.
            val fileName = "${md5(s)}.jpg"
            val context = requireContext()
            // VERSION_CODES.Q is API 29, so API 29 and below use the app root path and newer
            // versions use app-specific external storage.
            val dirPath = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                AppFileUtils.rootPath + "/video"
            } else {
                val cacheFiles = ContextCompat.getExternalFilesDirs(
                    context,
                    Environment.DIRECTORY_DCIM
                )
                // The first entry of getExternalFilesDirs is the primary external storage volume.
                cacheFiles[0].absolutePath + File.separator + "vedioclean/image"
            }
            val dirs = File(dirPath)

            //文件夹创建
            if (!dirs.exists()) {
                dirs.mkdirs()
            }
            val savePath = dirPath + File.separator + fileName

            // A URL is skipped, and counted as saved, when a file already exists at savePath.
            if (!File(savePath).exists()) {

                viewModel.execute {
                    // Glide downloads into its own cache and returns that File; submit().get()
                    // blocks until the download ends, and insertImage then adds the file to the
                    // gallery with its name as the title.
                    val file = Glide.with(this@NetPhotoWaterMarkFragment).asFile().load(s).submit().get()
                    MediaStore.Images.Media.insertImage(
                        requireContext().contentResolver,
                        file.absolutePath,
                        file.name,
                        null
                    )
                }.onSuccess {
                    // Done once every image is in the gallery, in whatever order they finish.
                    if (++saved == images.size) {
                        dialog.dismiss()
                        Toast.makeText(requireContext(), "保存相册成功", Toast.LENGTH_SHORT).show()
                    }
                }.onError {
                    // One failure closes the dialog at once; the counter cannot reach the size
                    // afterwards because the failed image is never counted.
                    dialog.dismiss()
                    Toast.makeText(requireContext(), "保存相册失败", Toast.LENGTH_SHORT).show()
                }

            } else if (++saved == images.size) {
                // The last image still to save was already on disk, so no download will close it.
                dialog.dismiss()
                Toast.makeText(requireContext(), "保存相册成功", Toast.LENGTH_SHORT).show()
            }
        }
        LogHelper.logger.log("data size:" + images?.size)
    }

    /**
     * 将字符串按字符取低 8 位后计算 MD5，返回小写十六进制；出错时返回空串
     */
    private fun md5(s: String): String {
        // If no MD5 provider is available, the error is printed and the method returns early.
        val digest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: Exception) {
            println(e.toString())
            e.printStackTrace()
            return ""
        }
        val chars = s.toCharArray()
        val bytes = ByteArray(chars.size)
        for (i in chars.indices) {
            // Each char keeps only its low byte, e.g. 'é' (0xE9) stays 0xE9 while 'ā' (0x101)
            // becomes 0x01.
            bytes[i] = chars[i].code.toByte()
        }
        val md5Bytes = digest.digest(bytes)
        val hexValue = StringBuffer()
        for (b in md5Bytes) {
            // The mask turns the signed byte into 0..255, e.g. byte -1 becomes 255 and is written
            // as "ff".
            val value = b.toInt() and 0xff
            // Padding keeps every byte at two digits, e.g. 10 becomes "0a", so 16 digest bytes
            // always give 32 characters.
            if (value < 16) {
                hexValue.append("0")
            }
            hexValue.append(Integer.toHexString(value))
        }
        return hexValue.toString()
    }

    internal val handler: Handler = Handler(Looper.getMainLooper())
    val clipBoardDialog: ClipBoardDialog by lazy { ClipBoardDialog().apply { arguments = Bundle() } }
    val loadingDialog: LoadingDialog2 by lazy { LoadingDialog2() }

}
