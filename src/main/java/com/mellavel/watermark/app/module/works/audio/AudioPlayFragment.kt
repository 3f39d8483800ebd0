/*
 * Plays one audio file and lets the user save a copy, depending on free mode, login, VIP status
 * and a remaining free-use count. onActivityCreated binds the layout to the fragment and its view
 * model, creates the MediaPlayer and attaches the completion, seek, back and play listeners.
 * startProgressTimer starts a Timer task that reads the player position every 300 ms and posts it
 * as a Message to progressHandler, which updates the seek bar and the time label. downloadAudio
 * chooses between saveAudioToStorage, the login screen and the VIP page. onDestroy tears down the
 * timer, task, player and handler in that order.
 */
package com.mellavel.watermark.app.module.works.audio

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mellavel.watermark.app.databinding.FragmentAudioPlayBinding
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.mellavel.watermark.app.module.dialog.PlayClickListener
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AppFileUtils
import com.mellavel.watermark.app.util.TimeFormatter
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.AccountManager
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.permission.PermissionRequester
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.PermissionChecker
import toast.ToastUtils
import java.util.Timer
import java.util.TimerTask

class AudioPlayFragment : MYBaseFragment<FragmentAudioPlayBinding, AudioPlayViewModel>() {

    /**
     * Created up front and recreated in startProgressTimer when null, so that method always has a
     * timer to schedule on.
     */
    var timer: Timer? = Timer()
    var progressTask: TimerTask? = null
    var mediaPlayer: MediaPlayer? = null

    /**
     * The no-argument Handler handles messages on the looper of the thread that constructs the
     * fragment. Each message carries duration and current position in milliseconds as Bundle ints,
     * under the keys the timer task writes.
     */
    var progressHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            val duration = bundle.getInt("duration")
            val currentposition = bundle.getInt("currentposition")
            binding.speedSeek.max = duration
            binding.speedSeek.progress = currentposition
            // Ticks are 300 ms apart, so the last one can land short of the end, and within 300 ms
            // the bar snaps full. Example: duration 10000 and position 9800 give a gap of 200,
            // which is below 300, so progress is set to 10000.
            if (duration - currentposition < 300) {
                binding.speedSeek.progress = duration
            }
            binding.tvCurrentTime.text = TimeFormatter.format(currentposition)
        }
    }

    var initialized = true

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Koin passes the fragment arguments as a parameter, and AudioPlayViewModel reads the audio
     * title, time and path from the Bundle it receives.
     */
    override val viewModel by viewModel<AudioPlayViewModel> { parametersOf(arguments) }

    //校验储存权限
    companion object {
        /**
         * Read and write external storage, passed as one list to both the check and the request in
         * saveAudioToStorage.
         */
        private val STORAGE_PERMISSIONS: List<String> =
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    }

    /**
     * 检查存储权限并提示保存路径
     */
    fun saveAudioToStorage(path: String){
        //检验存储权限
        if (!PermissionChecker.hasPermissions(
                requireContext(),
                //所需的全部权限
                STORAGE_PERMISSIONS
            )
        ) {
            // Third and fourth arguments of the request: the reason given for storage access and
            // the note that a refused permission must be requested again.
            val desc = "权限说明：用于读取内外部存储，\n用于下载音频"
            val refuse = "拒绝权限后，如需使用需要再次申请"
            // Both the granted branch and the already-granted branch copy the audio into the save
            // folder and show where it went.
            PermissionRequester.request(
                this,
                //所需的全部权限
                STORAGE_PERMISSIONS,
                desc,
                refuse,
                //拒绝权限回调
                onDenied = {
                    ToastUtils.show(this@AudioPlayFragment, "未获得权限,无法拍照")
                }
                //权限通过回调
            ) {
                ToastUtils.show(this@AudioPlayFragment, "已保存至：" + AppFileUtils.saveCopy(requireContext(), path))
            }
        } else {
            //有权限
            ToastUtils.show(this@AudioPlayFragment, "已保存至：" + AppFileUtils.saveCopy(requireContext(), path))
        }
    }

    /**
     * 下载音频
     *
     */
    fun downloadAudio(path: String){
        //去广告
        if ((AdConfigUtil.isFreeMode())) {
            // Free mode skips the login, VIP and free-count checks entirely.
            saveAudioToStorage(path)
        } else {
            //是否登录
            if (AccountManager.getUserInfo(requireContext()) == null) {
                //没登录
                WeChatLoginActivity.launch(requireActivity())
            } else {
                //是否是vip
                if (!AdConfigUtil.isFreeMode() && !AccountManager.isVip(requireContext())) {
                    //先判断免费次数
                    //获取SP
                    val sp = requireContext().getSharedPreferences(
                        requireContext().packageName,
                        Context.MODE_PRIVATE
                    )
                    // Free uses are read from the package-named preferences file. A missing key
                    // counts as 0, which falls to the else branch and opens the VIP page.
                    val freeLookNum = sp.getInt("sp_analysis_video_num", 0)
                    if (!AccountManager.isVip(requireContext()) && freeLookNum > 0) {
                        //如果没有超过免费次数
                        val viewModel = this.viewModel
                        // The success and error handlers below both receive this block. A value of
                        // 200 saves the audio, and any other value shows the used-up toast and
                        // opens VipFragment.
                        val resultBlock: (Any?) -> Unit = {
                            if ((it as Number).toInt() == 200) {
                                saveAudioToStorage(path)
                            } else {
                                ToastUtils.show(this@AudioPlayFragment, "免费次数已用完")
                                VipFragment.launch(this@AudioPlayFragment, false)
                            }
                        }
                        // execute returns a holder, and onSuccess and onError attach handlers to
                        // it. Both handlers take the same resultBlock, so success and failure go
                        // through the same 200 check.
                        val countLiveData =
                            viewModel.execute(block = FreeLookCountRequest(viewModel, null))
                        countLiveData.onSuccess(
                            block = FreeLookCountHandler(viewModel, resultBlock, null)
                        )
                        countLiveData.onError(
                            block = FreeLookErrorHandler(resultBlock, null)
                        )
                    } else {
                        // With no free uses left, the VIP page opens through ActivityRouter with
                        // from_guide false, not through the VipFragment.launch call used above.
                        ToastUtils.show(this@AudioPlayFragment, "开通vip")
                        val router = ActivityRouter(this@AudioPlayFragment)
                        router.put("from_guide", false)
                        router.startFragment(VipFragment::class.java)
                    }
                }else{
                    // VIP users save directly.
                    saveAudioToStorage(path)
                }
            }
        }
    }

    /**
     * Must run before startProgressTimer, which dereferences mediaPlayer with !!. Setting
     * lifecycleOwner lets LiveData in the view model update the bound views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        binding.page = this
        binding.lifecycleOwner = this
        topBar?.setTitle("")
        // Released and nulled in onDestroy.
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setOnCompletionListener(PlayCompletionListener(this@AudioPlayFragment))
        binding.speedSeek.setOnSeekBarChangeListener(SeekChangeListener(this@AudioPlayFragment))
        binding.headerLayout.setOnLeftImageViewClickListener(BackClickListener(this@AudioPlayFragment, 0))
        binding.ivHandlePlay.setOnClickListener(
            PlayClickListener(this@AudioPlayFragment, 2)
        )
    }

    //定时器
    fun startProgressTimer() {
        // The duration is read once and captured by the task, so the player must already hold a
        // prepared source. Each tick then sends this fixed duration along with the live position.
        val duration = mediaPlayer!!.duration
        binding.tvCountTime.text = TimeFormatter.format(duration)
        if (timer == null) {
            timer = Timer()
        }
        // The task is built only when none exists, so its closure keeps the duration read on the
        // call that created it.
        if (progressTask == null) {
            progressTask = object : TimerTask() {
                // Runs on the Timer's background thread, so the UI work is handed to
                // progressHandler and no views are touched here.
                override fun run() {
                    val currentPosition = mediaPlayer!!.currentPosition
                    val message = Message.obtain()
                    val bundle = Bundle()
                    bundle.putInt("duration", duration)
                    bundle.putInt("currentposition", currentPosition)
                    message.data = bundle
                    progressHandler!!.sendMessage(message)
                }
            }
        }
        // First tick after 300 ms, then every 300 ms, which matches the 300 ms snap threshold in
        // progressHandler.
        timer!!.schedule(progressTask, 300, 300)
    }

    /**
     * Timer and task are cancelled before the player is released, so no new tick reads it. Pending
     * handler messages are then removed so none reach the binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (progressTask != null) {
            progressTask!!.cancel()
            progressTask = null
        }
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (progressHandler != null) {
            progressHandler!!.removeCallbacksAndMessages(null)
            progressHandler = null
        }
    }

}
