/*
 * Turns typed text into speech with the Huawei AI dubbing engine and lets the user preview it with
 * a chosen speaker or export it as a saved audio work. The engine is built in onActivityCreated,
 * its speakers fill a horizontal list, and tapping a speaker runs a preview, while onExportClick
 * runs a silent export after login, VIP and free-use checks. isSilent and isExporting must be set
 * before initEngine, because createConfig turns them into speakFlags, which is then passed to
 * speak. The dubbing callback appends PCM chunks to a file named by task id and, on event 7,
 * converts it to a .wav file; on export it stores a database row, posts a tab-change event and
 * finishes the activity.
 */
package com.mellavel.watermark.app.module.home

import android.Manifest.permission
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.welsalia.base.arch.list.ListHelper
import com.mellavel.watermark.app.data.bean.CustomSpeakerBean
import com.mellavel.watermark.app.data.bean.TextToSpeechStyleBean
import com.mellavel.watermark.app.data.event.ChangeTabEvent
import com.mellavel.watermark.app.module.works.WorksListFragment
import com.huawei.agconnect.config.AGConnectServicesConfig
import logging.LogHelper
import org.greenrobot.eventbus.EventBus
import com.mellavel.watermark.app.databinding.FragmentTextToAudioBinding
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.LoadingDialog2
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AnalysisResultUtil
import com.mellavel.watermark.app.util.AppFileUtils
import com.mellavel.watermark.app.util.AudioConverter
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.AccountManager
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.permission.PermissionRequester
import com.google.gson.Gson
import com.huawei.hms.audioeditor.common.agc.HAEApplication
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import listener.ItemClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionChecker
import time.TimeUtil
import toast.ToastUtils

class TextToAudioFragment :
    MYBaseFragment<FragmentTextToAudioBinding, TextToAudioViewModel>() {

    companion object {
        /**
         * Storage permissions checked before a preview and before the save toast; both paths ask
         * for the same pair through PermissionRequester.
         */
        val PERMISSIONS = listOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
        /**
         * Joins the app save directory, the session id and the suffix. For example, id "abc" and
         * ".pcm" give saveDir + "abc.pcm". An empty or null id, or an empty suffix, yields ""
         * instead.
         */
        fun buildOutputPath(fragment: TextToAudioFragment, sessionId: String?, suffix: String): String {
            return if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(suffix)) {
                ""
            } else AppFileUtils.getSaveDir(fragment.activity) + sessionId + suffix
        }

        /**
         * Maps engine speakers to list beans with nothing selected and no VIP mark; a null list
         * gives an empty list, never null.
         */
        fun toSpeakerBeans(dubbingSpeakers: List<HAEAiDubbingSpeaker>?): java.util.ArrayList<CustomSpeakerBean> {
            val beanList = java.util.ArrayList<CustomSpeakerBean>()
            dubbingSpeakers?.forEach {
                beanList.add(
                    CustomSpeakerBean(
                        it.language,
                        it.name,
                        it.speakerDesc,
                        it.languageDesc
                    ).apply {
                        selected = false
                        isVip = false
                        // The icon resource name is built from the speaker name, so speaker "5"
                        // gets "icon_face_speaker_5".
                        iconName = "icon_face_speaker_${it.name}"
                    }
                )
            }
            return beanList
        }

        /**
         * Starts an audible preview of the edit box text with the tapped speaker; empty text only
         * shows a toast, and nothing is spoken.
         */
        fun onSpeakerSelected(
            fragment: TextToAudioFragment,
            bean: CustomSpeakerBean,
            position: Int
        ) {
            val toSpeak = fragment.getViewBinding().editContent.text.toString()
            if (TextUtils.isEmpty(toSpeak)) {
                ToastUtils.show(fragment, "请输入要转声的文本内容!~")
            } else {
                // The list is rebuilt from fragment.speakers rather than edited in place, so
                // exactly the row at position ends up selected and the adapter sees a new list.
                val selectedList = toSpeakerBeans(fragment.speakers)
                selectedList.forEachIndexed { index, item -> item.selected = index == position }
                val adapter =
                    fragment.getViewBinding().recyclerView.adapter as CommonAdapter<CustomSpeakerBean>
                adapter.submitList(selectedList)
                if (AnalysisResultUtil.isNotEmpty(bean)) {
                    fragment.speakerDesc = bean.speakerDesc
                    // The speaker name must parse as an Int, or this throws NumberFormatException;
                    // the value becomes the config type.
                    fragment.speakerType = bean.name.toInt()
                    // Both flags are cleared before initEngine so createConfig yields speakFlags
                    // 0, which marks a preview rather than an export in the callback.
                    fragment.isExporting = false
                    fragment.isSilent = false
                    fragment.initEngine(null)
                    // The click handler released the engine just before, so initEngine(null) built
                    // a new one and the !! holds here.
                    val taskId = fragment.engine!!.speak(toSpeak, fragment.speakFlags)
                    fragment.taskTextMap[taskId] = toSpeak
                    fragment.loadingDialog.show(
                        fragment.requireActivity(),
                        Color.parseColor("#FFFFFFFF"),
                        false
                    )
                }
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }


    private val mViewModel: TextToAudioViewModel by viewModel()
    override val viewModel: TextToAudioViewModel get() = mViewModel
    var isCanceled: Boolean = false

    /**
     * Recomputed by each createConfig call and passed to speak separately from the config.
     */
    private var speakFlags = 0
    /**
     * Null after releaseEngine; initEngine then builds a new engine instead of updating the old
     * one.
     */
    private var engine: HAEAiDubbingEngine? = null

    private var languages: List<String> = java.util.ArrayList()
    private var languagesDesc: List<String> = java.util.ArrayList()
    private var language = ""
    private var languageDesc = ""
    /**
     * Speakers for the current language as last returned by the engine; source for every list
     * rebuild.
     */
    private var speakers: List<HAEAiDubbingSpeaker>? = null
    private val speakerBeans = ArrayList<TextToSpeechStyleBean>()
    private var isExporting: Boolean = false
    /**
     * Records spoken text under the task id that speak returned.
     */
    private val taskTextMap = hashMapOf<String, String>()
    private val loadingDialog by lazy { LoadingDialog2() }

    /**
     * Starts true, so the config built during setup carries the silent flag until a preview or
     * export sets it again.
     */
    var isSilent: Boolean = true
    /**
     * Default matches the seek label math, where speed progress 50 shows 100 and volume progress
     * 30 shows 120.
     */
    var speedValue = 100
    var volumeValue = 120
    /**
     * -1 until a speaker is tapped.
     */
    var speakerType = -1
    var speakerDesc = ""


    /**
     * Set to the .wav path once event 7 converts the audio; the export branch stores it in the
     * database row.
     */
    var outputPath: String = ""
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewBinding().page = this
        getViewBinding().viewModel = viewModel
        getViewBinding().lifecycleOwner = this
        getViewBinding().textViewVolume.text = volumeValue.toString()
        getViewBinding().textViewSpeed.text = speedValue.toString()
        getViewBinding().headerLayout.setOnLeftImageViewClickListener {
            finish()
        }
        getViewBinding().headerLayout.setOnRightImageViewClickListener {
            ActivityRouter(this).putExtra("intent_wmfile_list_type", 1).startFragment(WorksListFragment::class.java)
        }
        val configManager = AGConnectServicesConfig.fromContext(activity)
        LogHelper.log("=====集成华为VideoSDK=====")
        // The API key is set from the AGConnect config before any engine is constructed below.
        HAEApplication.getInstance().setApiKey(configManager.getString("client/api_key"))

        // A default-config engine is built only to read the language lists; initSpeakerList then
        // reconfigures it through initEngine.
        engine = HAEAiDubbingEngine(HAEAiDubbingConfig())
        engine?.let {
            languages = it.languages
            languagesDesc = it.languagesDesc
            // The first language and its description are taken only when none is set yet, and only
            // if the engine reports at least one.
            if (languages.isNotEmpty()) {
                if (language == "") {
                    language = languages[0]
                }
                if (languageDesc == "") {
                    languageDesc = languagesDesc[0]
                }
            }
            initSpeakerList()

        }

        getViewBinding().editContent.setOnFocusChangeListener { v, hasFocus ->

        }
        getViewBinding().editContent.doOnTextChanged { text, start, before, count ->

        }
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                when (seekBar?.id) {
                    R.id.speed_seek -> {
                        // The label shows progress offset by 50, as the stored speedValue. For
                        // example, progress 50 shows 100, the default speedValue.
                        getViewBinding().textViewSpeed.text = (progress + 50).toString()
                    }
                    R.id.volume_seek -> {
                        // The label shows progress offset by 90, as the stored volumeValue. For
                        // example, progress 30 shows 120, the default volumeValue.
                        getViewBinding().textViewVolume.text = (progress + 90).toString()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The stored values use the same offsets as the labels, so speed progress 0 stores 50
            // and volume progress 0 stores 90. They take effect at the next createConfig.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                when (seekBar?.id) {
                    R.id.speed_seek -> {
                        speedValue = seekBar.progress + 50
                    }
                    R.id.volume_seek -> {
                        volumeValue = seekBar.progress + 90
                    }
                }
            }

        }
        getViewBinding().speedSeek.setOnSeekBarChangeListener(listener)
        getViewBinding().volumeSeek.setOnSeekBarChangeListener(listener)

    }

    fun createConfig(): HAEAiDubbingConfig {
        // speak flags: 2 while exporting, 4 when silent
        speakFlags = 0
        if (isExporting) {
            speakFlags = speakFlags or 2
        }
        if (isSilent) {
            speakFlags = speakFlags or 4
        }
        // The config carries the current volume, speed, speaker type and language; speakFlags is
        // not part of it.
        return HAEAiDubbingConfig()
            .setVolume(volumeValue)
            .setSpeed(speedValue)
            .setType(speakerType)
            .setLanguage(language)
    }

    /**
     * With a null config, a fresh one is built from the current fields. An existing engine is
     * updated in place rather than replaced.
     */
    fun initEngine(config: HAEAiDubbingConfig?) {
        var tempConfig = config
        if (tempConfig == null) {
            tempConfig = createConfig()
        }
        if (engine == null) {
            engine = HAEAiDubbingEngine(tempConfig)
        } else {
            engine!!.updateConfig(tempConfig)
        }
        // The callback is attached every time, so a newly built engine also reports to
        // dubbingCallback.
        engine!!.setAiDubbingCallback(dubbingCallback)
    }

    /**
     * Reconfigures the engine, loads speakers for the current language and installs the adapter
     * whose clicks start previews.
     */
    fun initSpeakerList() {
        speakerBeans.clear()
        initEngine(null)
        engine?.let { engine ->
            speakers = engine.getSpeaker(language)
            LogHelper.log("***********initSpeakerList************")
            LogHelper.log(Gson().toJson(speakers))
        }
        getViewBinding().recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        getViewBinding().recyclerView.adapter =
            object : CommonAdapter<CustomSpeakerBean>(
                BR.speakerBean,
                0,
                listHelper = ListHelper.getSimpleItemCallback<CustomSpeakerBean>(),
                itemClickListener = object : ItemClickListener<CustomSpeakerBean> {
                    override fun onItemClick(rootView: View, clickView: View, item: CustomSpeakerBean, position: Int) {
                        val speakerBean: CustomSpeakerBean = item
                        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            getViewBinding().editContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        // Any running task is stopped and the engine dropped before the new
                        // preview, so onSpeakerSelected always starts from a fresh engine.
                        releaseEngine()
                        // With permission granted the preview starts at once; otherwise it runs
                        // only from the grant callback.
                        if (PermissionChecker.hasPermissions(
                                requireContext(),
                                PERMISSIONS
                            )
                        ) {
                            onSpeakerSelected(this@TextToAudioFragment, speakerBean, position)
                        } else {
                            PermissionRequester.request(
                                this@TextToAudioFragment,
                                PERMISSIONS,
                                "权限说明：用于读取内外部存储，\n用于存储音频文件",
                                "拒绝权限后，如需使用需要再次申请",
                                {
                                    ToastUtils.show(this@TextToAudioFragment, "未获得权限,无法拍照")
                                },
                                {
                                    onSpeakerSelected(this@TextToAudioFragment, speakerBean, position)
                                }
                            )
                        }
                    }
                }
            ) {
                override fun getLayoutId(): Int {
                    return R.layout.item_speaker
                }
            }.apply {
                // The first list shows every speaker unselected.
                submitList(toSpeakerBeans(speakers))
            }

    }

    /**
     * Speaks content as an export: both flags set give speakFlags 2 or 4, that is 6. The loading
     * dialog stays up until event 7 or onError closes it.
     */
    fun speakText(content: String) {
        isSilent = true
        isExporting = true
        initEngine(createConfig())
        val taskId = engine!!.speak(content, speakFlags)
        taskTextMap[taskId] = content
        loadingDialog.show(this@TextToAudioFragment.requireActivity(), Color.parseColor("#FFFFFFFF"), false)
    }


    /**
     * Release resource.
     */
    fun releaseEngine() {
        // Stops the engine and clears the field so the next initEngine builds a new one.
        if (engine != null) {
            engine!!.stop()
            engine = null
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The engine is stopped when the fragment is destroyed, so no callback keeps a reference
        // to it.
        releaseEngine()
    }


    /**
     * 音频播放回调
     */
    private val dubbingCallback: HAEAiDubbingCallback = object : HAEAiDubbingCallback {
        // Only event ids 6 and 7 are handled; other ids do nothing.
        override fun onEvent(taskId: String?, eventId: Int, eventParam: Bundle?) {
            // For event 6 the dialog closes only for a preview, since an export keeps it up until
            // the file is saved.
            if (eventId == 6) {
                if (!isSilent && !isExporting) {
                    loadingDialog.dismiss()
                }
            }
            if (eventId == 7) {
                try {
                    // Both paths share the task id, so the .wav is built from the .pcm that
                    // onAudioAvailable filled for the same task. If taskId is null, the !! throws
                    // into the catch below.
                    val path = buildOutputPath(this@TextToAudioFragment, taskId!!, ".pcm")
                    val wavePath = buildOutputPath(this@TextToAudioFragment, taskId, ".wav")
                    AudioConverter.convertWaveFile(path, wavePath)
                    outputPath = wavePath
                    // A preview ends here with the dialog closed and the engine released.
                    if (!isSilent && !isExporting) {
                        loadingDialog.dismiss()
                        releaseEngine()
                    }
                    // The dismiss is wrapped in its own try so a dismiss failure does not stop the
                    // database insert.
                    if (isExporting) {
                        try {
                            loadingDialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The row stores the edit box text, the .wav path and the formatted
                        // current time; the other values are fixed.
                        val task = viewModel.launch {
                            WaterMarkDataBase.getDataBase().getWMFileDao().insert(
                                WMFileEntity(
                                    null,
                                    getViewBinding().editContent.text.toString(),
                                    "",
                                    outputPath,
                                    "",
                                    TimeUtil.format(System.currentTimeMillis()),
                                    1,
                                    1005
                                )
                            )
                        }
                        // On success the user sees a toast, the tab-change event is posted, and
                        // the hosting activity closes.
                        task.onSuccess {
                            ToastUtils.show(this@TextToAudioFragment, "保存成功~")
                            refreshEventListFragment()
                            activity?.finish()
                        }
                        task.onError {
                            ToastUtils.show(this@TextToAudioFragment, "保存失败~")
                        }
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                    // An export whose .wav cannot be made ends here: close the dialog and say so.
                    if (isExporting) {
                        loadingDialog.dismiss()
                        activity?.runOnUiThread { ToastUtils.show(this@TextToAudioFragment, "保存失败~") }
                    }
                }
            }
        }

        override fun onRangeStart(taskId: String?, start: Int, end: Int) {
        }

        override fun onError(taskId: String?, err: HAEAiDubbingError?) {
            // The engine is dropped and the loading dialog closed before the toast, which is posted
            // to the UI thread. The toast happens only while the fragment still has an activity.
            releaseEngine()
            loadingDialog.dismiss()
            activity?.runOnUiThread(ErrorToastRunnable(0, err, this@TextToAudioFragment))
        }



        override fun onWarn(taskId: String?, warn: HAEAiDubbingWarn?) {}
        // A speaker update replaces the list with fresh beans, so any selection is lost.
        override fun onSpeakerUpdate(
            speakers: List<HAEAiDubbingSpeaker>?,
            addedSpeakers: List<String>?,
            deletedSpeakers: List<String>?
        ) {
            LogHelper.log("=====onSpeakerUpdate=========")
            val adapter = getViewBinding().recyclerView.adapter as CommonAdapter<CustomSpeakerBean>
            adapter.submitList(toSpeakerBeans(speakers))
        }

        // Writes each chunk of PCM audio to the task's .pcm file so event 7 can convert the whole
        // file. A null taskId or audioInfo throws at the !! here, and only IOException is caught
        // below.
        override fun onAudioAvailable(
            taskId: String?,
            audioInfo: HAEAiDubbingAudioInfo?,
            offset: Int,
            range: Pair<Int, Int>?,
            bundle: Bundle?
        ) {
            val path = buildOutputPath(this@TextToAudioFragment, taskId!!, ".pcm")
            val pcmAudioData = audioInfo!!.audioData
            val pcmFile = File(path)

            try {
                val accessWriter = RandomAccessFile(pcmFile, "rw")
                try {
                    // Writing at the current length appends each chunk after the previous ones.
                    // Mode "rw" creates a missing file, whose length is 0, so the first chunk
                    // starts at the beginning.
                    accessWriter.seek(pcmFile.length())
                    accessWriter.write(pcmAudioData)
                } catch (e: IOException) {
                    LogHelper.log(e.message)
                } finally {
                    try {
                        accessWriter.close()
                    } catch (e2: IOException) {
                        LogHelper.log("Failed to close stream." + e2.message)
                    }
                }
            } catch (e1: IOException) {
                LogHelper.log(e1.message)
            }
        }
    }

    /**
     * Posts ChangeTabEvent(1, 1) on the default EventBus for any subscriber to switch tabs.
     */
    private fun refreshEventListFragment() {
        EventBus.getDefault().post(ChangeTabEvent(1, 1))
    }


    /**
     * Runs the export behind free mode, login and VIP checks. Free mode or a VIP user goes
     * straight to speakText and saveFile. A user who is not logged in is sent to WeChat login.
     */
    fun onExportClick(t: WMFileEntity) {
        if (AdConfigUtil.isFreeMode()) {
            speakText(t.name.toString())
            saveFile(t)
        } else {
            if (AccountManager.getUserInfo(requireContext()) == null) {
                WeChatLoginActivity.launch(requireActivity())
            } else {
                if (!AdConfigUtil.isFreeMode() && !AccountManager.isVip(
                        requireContext()
                    )
                ) {
                    // The count is read from the app-private preferences file named after the
                    // package and defaults to 0 when absent.
                    val allAnalysisTimes =
                        requireContext().getSharedPreferences(
                            requireContext().packageName,
                            Context.MODE_PRIVATE
                        ).getInt(
                            "sp_analysis_video_num",
                            0
                        )
                    if (!AccountManager.isVip(requireContext()) && allAnalysisTimes > 0) {
                        // With a positive stored count, the view model decides. Only a result of
                        // 200 runs the export; any other value shows a toast and opens
                        // VipFragment.
                        viewModel.checkFreeTimes {
                            if (it == 200) {
                                speakText(t.name.toString())
                                saveFile(t)
                            } else {
                                ToastUtils.show(
                                    this@TextToAudioFragment,
                                    "免费次数已用完"
                                )
                                VipFragment.launch(
                                    this@TextToAudioFragment,
                                    false
                                )
                            }
                        }
                    } else {
                        // A non-VIP user with a count of 0 is routed to VipFragment with
                        // from_guide false.
                        ToastUtils.show(
                            this@TextToAudioFragment,
                            "开通vip"
                        )
                        val router = ActivityRouter(this@TextToAudioFragment)
                        router.putExtra("from_guide", false)
                        router.startFragment(VipFragment::class.java)
                    }
                } else {
                    // Reached by VIP users, since free mode was handled in the first branch.
                    speakText(t.name.toString())
                    saveFile(t)
                }
            }

        }
    }

    /**
     * Shows the entity's path in a toast once storage permission is held or granted; it writes
     * nothing itself, and the audio file comes from the dubbing callback.
     */
    fun saveFile(t: WMFileEntity) {
        if (PermissionChecker.hasPermissions(
                requireContext(),
                PERMISSIONS
            )
        ) {
            ToastUtils.show(this@TextToAudioFragment, "已保存至：${t.path}")
        } else {
            PermissionRequester.request(
                this@TextToAudioFragment,
                PERMISSIONS,
                "权限说明：用于读取内外部存储，\n用于存储音频文件",
                "拒绝权限后，如需使用需要再次申请",
                {
                    ToastUtils.show(this@TextToAudioFragment, "未获得权限,无法拍照")
                },
                {
                    ToastUtils.show(this@TextToAudioFragment, "已保存至：${t.path}")
                }
            )
        }
    }
}
