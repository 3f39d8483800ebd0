/*
 * Home screen fragment that shows a four-column tool grid and an auto-playing image banner. On
 * each resume it reads a link from the clipboard and sends it to the parse API, then opens the
 * photo or video screen for the result. Three tool buttons go through a media picker to the clip
 * editor. The menu indices for that trip are stored in firstIndex and secondIndex, used when the
 * picker returns, and then cleared. As the view model's PathListener, it saves each exported video
 * path as a database row and then posts a tab-change event.
 */
package com.mellavel.watermark.app.module.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.common.BaseConfig
import com.mellavel.watermark.app.common.ListHelper
import com.mellavel.watermark.app.data.bean.HomeToolsBean
import com.mellavel.watermark.app.data.event.ChangeTabEvent
import com.mellavel.watermark.app.databinding.FragmentHomeBinding
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.ClipBoardDialog
import com.mellavel.watermark.app.module.dialog.LoadingDialog2
import com.mellavel.watermark.app.util.AnalysisResultUtil
import com.mellavel.watermark.app.util.FileNameUtil
import com.mellavel.watermark.app.utils.MyImageLoader
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.topon.module.common.PageState
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.youth.banner.BannerConfig
import com.youth.banner.transformer.ZoomOutSlideTransformer
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import digest.Md5Util
import intent.IntentWrapper
import logging.LogHelper
import time.TimeUtil
import toast.ToastUtils

class HomeFragment : MYBaseFragment<FragmentHomeBinding, HomeViewModel>(),
    HomeViewModel.PathListener {

    /**
     * Bound with Koin's viewModel delegate, so the instance is created on first access and follows
     * the fragment's lifecycle.
     */
    override val viewModel by viewModel<HomeViewModel>()
    /**
     * Created lazily in onActivityCreated only while null, so recreating the view reuses the same
     * loader for the banner.
     */
    var imageLoader: MyImageLoader? = null

    // Last clipboard text that was handed to the parser
    var clipText: String? = null

    /**
     * Drawables the banner cycles through, in this order, every 3000 ms.
     */
    private val bannerImages = listOf(
        R.drawable.banner, R.drawable.xuanting
    )

    /**
     * Bound to the main looper, so the delayed clipboard check in onResume runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val clipBoardDialog by lazy {
        ClipBoardDialog().apply { arguments = Bundle() }
    }

    private val loadingDialog by lazy {
        LoadingDialog2()
    }

    /**
     * Shows a loading dialog and posts the URL as JSON. The request is signed with an MD5 of the
     * URL, a timestamp and a fixed suffix. Every path hides the dialog again: invalid type, null
     * result, navigation and error.
     */
    fun parseVideoUrl(url: String) {
        LogHelper.logger.log("当前解析视频的地址：$url")
        // The same millisecond string goes into the signed text and is sent as its own argument,
        // so the two always match.
        val t = System.currentTimeMillis().toString()
        loadingDialog.show(requireActivity(), Color.parseColor("#1E1F2C"), false)
        viewModel.execute {
            val params = HashMap<String, String>()
            params["url"] = url

            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(params)
            )

            // Concatenation order matters. For url "a" and t "5", the hashed text is "a5" followed
            // by the suffix.
            val text = url + t + "YOUR_SIGN_SALT"

            val sign = Md5Util.MD5Small(text)

            LogHelper.logger.log("data:$sign")
            viewModel.mainApi.analysisVideo(
                body,
                sign,
                t
            )
        }.onSuccess {
            if (it != null) {
                if(AnalysisResultUtil.isInvalidType(it.type)){
                    ToastUtils.show(this@HomeFragment,"解析失败，请重新试试~")
                    loadingDialog.dismiss()
                    return@onSuccess
                }
                // Both target screens receive the parsed result under the same key.
                val mBundle = Bundle()
                mBundle.putParcelable(
                    "intent_analysis_video_bean",
                    it
                )
                // Only "image" and "img" open the photo screen; the other valid type, "video",
                // opens the video screen.
                when(it.type){
                    "image","img"->{
                        val router = ActivityRouter(this@HomeFragment)
                        router.bundle = mBundle
                        router.startFragment(NetPhotoWaterMarkFragment::class.java)
                    }
                    else->{
                        val router = ActivityRouter(this@HomeFragment)
                        router.bundle = mBundle
                        router.startFragment(AnalysisVideoFragment::class.java)
                    }
                }
            } else {
                ToastUtils.show(this@HomeFragment, "解析失败，请重新试试~")
            }
            loadingDialog.dismiss()
        }.onError {
            loadingDialog.dismiss()
            LogHelper.logger.log("解析错误结果：${it.message}")
            ToastUtils.show(this@HomeFragment, "解析失败，请重新试试~")
        }
    }


    /**
     * Called by the view model with an exported video's path. Inserts the row off the main thread,
     * then shows the toast and posts the event on success.
     */
    override fun onPathReady(path: String) {
        LogHelper.logger.log("导出视频的地址：$path")
        viewModel.executeOnIo {
            // The title is a fixed prefix plus the file name taken from the path. The time field
            // is formatted from the current time.
            val entity = WMFileEntity(
                null,
                "视频剪辑_" + FileNameUtil.fileName(path),
                "",
                path,
                "",
                TimeUtil.format(System.currentTimeMillis()),
                0,
                1001
            )
            val wmFileDao = WaterMarkDataBase.getDataBase().getWMFileDao()
            wmFileDao.insert(entity)
        }.onSuccess {
            ToastUtils.show(this@HomeFragment, "保存成功")
            // Posted only after the insert succeeds.
            EventBus.getDefault().post(ChangeTabEvent(1, 0))
        }.onError {
            ToastUtils.show(this@HomeFragment, "保存失败")
        }
    }

    /**
     * Reports the value kept in visibleState, which onResume sets to FOREGROUND and onPause sets to
     * BACKGROUND.
     */
    override val pageState: PageState
        get() = visibleState

    private var visibleState: PageState = PageState.FOREGROUND

    /**
     * This screen draws its own header, so the base title bar stays hidden.
     */
    override fun shouldShowTitleBar(): Boolean {
        return false
    }


    /**
     * Wires the listener and data binding before building the grid, the banner and the buttons.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.pathListener = this
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter =
            object : CommonAdapter<HomeToolsBean>(
                variableId = BR.vm,
                itemCallback = ListHelper.getSimpleItemCallback(),
                listener = HomeItemListener(this@HomeFragment)
            ) {
                override fun getLayoutId(): Int = R.layout.item_main_tools
            }.apply {
                submitList(viewModel.tools)
            }
        // 展示插屏广告
        if (AdConfigUtil.isEnabled("home_inter_ad")) {
            showInterstitialAd()
        }
        if (imageLoader == null) {
            imageLoader = MyImageLoader(ImageView.ScaleType.FIT_CENTER)

        }
        binding.banner.run {
            //设置banner样式
            setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            //设置banner动画
            try {
                // If creating the transformer throws, the exception is swallowed and the banner
                // runs without that page animation.
                setPageTransformer(
                    true, ZoomOutSlideTransformer::class.java.newInstance()
                )
            } catch (e: Exception) {
            }
            //设置轮播时间
            setDelayTime(3000)
            //设置图片加载器
            setImageLoader(imageLoader)
            //设置自动轮播
            isAutoPlay(true)
            //设置指示器位置（当banner模式中有指示器时）
            setIndicatorGravity(BannerConfig.CENTER)
            //轮播图片集合
            setImages(bannerImages)
            start()
        }

        viewModel.loadHomeTools()
        binding.tvVideoToAudio.setOnClickListener {
            handleNavigation(HomeViewModel.VIDEO_TO_AUDIO_INDEX)
        }
        binding.tvWordsToAudio.setOnClickListener {
            handleNavigation(HomeViewModel.WORDS_TO_AUDIO_INDEX)
        }
        binding.tvVideoMd5.setOnClickListener {
            handleNavigation(HomeViewModel.VIDEO_MD5_INDEX)
        }
    }

    /**
     * -1 means no pending picker trip. handleNavigation sets both values, and onActivityResult
     * forwards them and resets them.
     */
    var firstIndex = -1
    var secondIndex = -1

    /**
     * Records which tool started the trip, then opens the picker. The result arrives in
     * onActivityResult.
     */
    private fun handleNavigation(index: Int) {
        firstIndex = BaseConfig.MENU_MAIN_INDEX
        secondIndex = index
        openMediaPicker()
    }

    /**
     * Starts the picker with an empty selection list. Request code 1001 is the one
     * onActivityResult checks for.
     */
    fun openMediaPicker() {
        val intent = Intent(requireActivity(), MediaPickActivity::class.java)
        val selectionData = ArrayList<Parcelable>()
        intent.putParcelableArrayListExtra("select_result", selectionData)
        intent.putExtra("action_type", 1002)
        startActivityForResult(intent, 1001)
    }


    /**
     * Reacts only to request 1001 with result code 200 and non-null data. Any other combination
     * leaves the stored indices unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.apply {
            val safeIntent = IntentWrapper(this)
            if (requestCode == 1001 && resultCode == 200) {
                // The !! throws if the picker returns no selection list under this key.
                val selectionData = safeIntent.getParcelableArrayListExtra<Parcelable>("select_result")!!
                LogHelper.logger.log("firstIndex:$firstIndex")
                LogHelper.logger.log("secondIndex:$secondIndex")
                val intent = Intent()
                intent.putParcelableArrayListExtra("select_result", selectionData)
                // The editor gets the picked media plus both menu indices, so it knows which tool
                // it was opened for.
                intent.setClass(requireContext(), VideoClipsActivity::class.java)
                intent.putExtra("clipsViewType", 1)
                intent.putExtra("extra_from_self_mode", true)
                intent.putExtra("meunu_first_index", firstIndex)
                intent.putExtra("meunu_second_index", secondIndex)
                startActivity(intent)
                // Cleared after launch, so a later result cannot reuse a stale tool choice.
                firstIndex = -1;
                secondIndex = -1;
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is read 800 ms after resume, not at once. Because the fragment may be
        // detached by then, a missing context ends the runnable.
        handler.postDelayed({
            val ctx = context ?: return@postDelayed
            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // Reads only the first clip item's text, and getVideoUrl extracts the link from it. An
            // empty clipboard or a non-text item leaves text null.
            val text = clipboard?.primaryClip
                ?.takeIf { it.itemCount > 0 }
                ?.getItemAt(0)?.text?.toString()
                ?.let { AnalysisResultUtil.getVideoUrl(it) }
            // Only the link in the text is parsed; no link, or the last parsed link, is skipped, so
            // returning to this screen does not parse the same link again.
            if (text != null && text.trim().isNotEmpty() && text != clipText) {
                clipText = text
                parseVideoUrl(text)
            }
        }, 800L)
        // Set right away, while the clipboard check is still pending.
        visibleState = PageState.FOREGROUND
    }

    override fun onPause() {
        super.onPause()
        // pageState reads this value, so it reports BACKGROUND from here until the next onResume.
        visibleState = PageState.BACKGROUND

    }

    companion object {
        @JvmField
        val PERMISSIONS = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }
}
