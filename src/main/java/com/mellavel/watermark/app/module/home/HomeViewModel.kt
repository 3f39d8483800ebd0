/*
 * Holds the home screen's tool list and selection state, and relays paths from EditVideoEvent bus
 * events. loadHomeTools publishes the fixed tools list into homeTools for observers. editVideo
 * runs on the main thread for each posted EditVideoEvent, but only while this object is registered
 * on EventBus. It passes the event's path to whichever PathListener is currently set.
 */
package com.mellavel.watermark.app.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.bean.HomeToolsBean
import com.mellavel.watermark.app.data.bean.WaterMarkNumModel
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.module.base.MYBaseViewModel
import com.huawei.hms.videoeditor.event.EditVideoEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewModel(app: Application, val mainApi: MainApi) :
    MYBaseViewModel(app) {

    val selectedTool: MutableLiveData<String> = MutableLiveData("")
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(0)


    // 工具数据定义
    val tools = listOf(
        HomeToolsBean("视频分割", R.drawable.icon_vector_fenge, 0, 1),
        HomeToolsBean("视频变速", R.drawable.icon_bstping, 0, 2),
        HomeToolsBean("视频滤镜", R.drawable.icon_vector_lvjing, 6, 0),
        HomeToolsBean("添加文本", R.drawable.icon_xiangce, 3, 0),
        HomeToolsBean("添加音乐", R.drawable.icon_yinle, 1, -1),
        HomeToolsBean("视频比例", R.drawable.icon_guding5, 7, -1),
        HomeToolsBean("视频镜像", R.drawable.icon_jingxiang, 0, 17),
        HomeToolsBean("视频动画", R.drawable.icon_instgram_move, 0, 3),
        HomeToolsBean("背景模糊", R.drawable.icon_xiangji, 1, 0),
    )
    /**
     * JvmField exposes the LiveData as a plain field to Java code and data binding.
     */
    @JvmField
    val waterMarkNum = MutableLiveData<WaterMarkNumModel>()

    /**
     * Starts true, so help shows until something sets it false.
     */
    val isShowHelp: MutableLiveData<Boolean> = MutableLiveData(true)

    /** The tools as last loaded. */
    val homeTools = MutableLiveData<List<HomeToolsBean>>()

    fun loadHomeTools() {
        // Each call posts the same list instance, so observers cannot tell repeat loads apart by
        // content.
        homeTools.value = tools
    }

    companion object {
        // Entries of the editor's main menu (BaseConfig.MENU_MAIN_INDEX) that the three tool buttons open.
        const val VIDEO_TO_AUDIO_INDEX = 0
        const val WORDS_TO_AUDIO_INDEX = 1
        const val VIDEO_MD5_INDEX = 2
    }

    interface PathListener {
        fun onPathReady(path: String)
    }

    /**
     * Only one listener is held: assigning replaces the previous one, and null makes incoming
     * paths be dropped.
     */
    var pathListener: PathListener? = null

    /**
     * Event bus subscription
     *
     * @param editVideoEvent `EditVideoEvent`
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editVideo(editVideoEvent: EditVideoEvent) {
        // With no listener set, the event is ignored and nothing is queued for later.
        pathListener?.onPathReady(editVideoEvent.path)
    }

}
