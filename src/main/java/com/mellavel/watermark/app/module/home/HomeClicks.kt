package com.mellavel.watermark.app.module.home

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.event.UpdateFreeNumEvent
import org.greenrobot.eventbus.EventBus
import com.mellavel.watermark.app.databinding.DialogSignAlertBinding
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AnalysisResultUtil
import com.mellavel.watermark.app.util.FreeUseChecker
import com.welsalia.base.util.ActivityRouter
import com.welsalia.base.util.DeviceUtil
import com.welsalia.common.module.mine.feedback.FeedbackFragment
import toast.ToastUtils

private fun clearClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
}

/** "粘贴链接": the link in the clipboard's text goes into the link box. */
class PasteUrlClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = AnalysisResultUtil.getVideoUrl(AnalysisResultUtil.getClipboardMsg(page.requireActivity()))
        if (url == null) ToastUtils.show(page, "粘贴板暂时无内容~") else page.getViewBinding().editVideoUrl.setText(url)
    }
}

/** The clear icon: empties the link box and the clipboard, so the link is not offered again. */
class ClearUrlClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        page.getViewBinding().editVideoUrl.setText("")
        clearClipboard(page.requireContext())
    }
}

/** "一键去水印": analyses the link in the box. */
class AnalysisClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = AnalysisResultUtil.getVideoUrl(page.getViewBinding().editVideoUrl.text.toString())
        if (url == null) {
            ToastUtils.show(page, "请输入要解析的、合法的链接地址~")
            return
        }
        page.clipText = url
        clearClipboard(page.requireContext())
        page.parseVideoUrl(url)
    }
}

/**
 * "每日签到": asks the server whether today is signed, then shows the sign-in dialog: 立即领取 adds
 * one free use, 明日再来 when already signed; the details open the VIP page.
 */
class UserSignClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = page.viewModel
        val context = page.requireContext()
        val deviceId = DeviceUtil.getDeviceId(context)
        viewModel.execute { viewModel.mainApi.queryFreeTimes(FreeUseChecker.APP_KEY, deviceId) }.onSuccess {
            viewModel.waterMarkNum.value = it
            show()
        }.onError {
            ToastUtils.show(page, "获取数据失败，请重新试试~")
        }
    }

    private fun show() {
        val viewModel = page.viewModel
        val activity = page.requireActivity()
        val binding = DialogSignAlertBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity, R.style.BaseDialog)
        dialog.setContentView(binding.root)
        binding.lifecycleOwner = page
        binding.viewModel = viewModel
        binding.ivDialogClose = View.OnClickListener { dialog.dismiss() }
        binding.tvLookMemberDetails = View.OnClickListener {
            dialog.dismiss()
            VipFragment.launch(page, false)
        }
        binding.tvLookFreeNumber = View.OnClickListener {
            val deviceId = DeviceUtil.getDeviceId(activity)
            viewModel.execute { viewModel.mainApi.addFreeTimes(FreeUseChecker.APP_KEY, deviceId) }.onSuccess {
                viewModel.waterMarkNum.value = it
                activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
                    .putInt(FreeUseChecker.SP_FREE_USES, it.apiNum).apply()
                EventBus.getDefault().post(UpdateFreeNumEvent())
                ToastUtils.show(page, "领取成功，免费次数+1")
            }.onError {
                ToastUtils.show(page, "领取失败，请明日再来~")
            }
        }
        dialog.show()
    }
}

/** "我要吐槽": the feedback screen. */
class FeedbackClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = ActivityRouter(page).startFragment(FeedbackFragment::class.java)
}

/** "图集去水印": the image result screen, empty, for a link pasted there. */
class PhotoWaterMarkClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = ActivityRouter(page).startFragment(NetPhotoWaterMarkFragment::class.java)
}

/** "视频编辑": picks a video for the editor, opened at no particular menu. */
class EditVideoClick(private val page: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        page.firstIndex = -1
        page.secondIndex = -1
        page.openMediaPicker()
    }
}
