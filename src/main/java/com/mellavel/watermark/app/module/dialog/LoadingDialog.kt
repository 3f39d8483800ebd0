package com.mellavel.watermark.app.module.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.databinding.DialogProgressLayoutBinding

/**
 * A progress dialog with a message, shown on a screen's fragment manager under the tag
 * "LoadingDialog"; it closes by itself after [timeout] seconds (0: never) and, when [cancelable],
 * on back.
 */
class LoadingDialog private constructor(private val msg: String) {
    var timeout = 0
    var cancelable = false
    var margin = 0
    var outCancel = false
    private val handler = Handler(Looper.getMainLooper())
    private var shown: Page? = null

    fun show(manager: FragmentManager) {
        if (shown?.isAdded == true || manager.isStateSaved) return
        val page = Page()
        page.arguments = Bundle().apply { putString("msg", msg) }
        page.isCancelable = cancelable
        page.outCancel = outCancel
        page.showNow(manager, "LoadingDialog")
        shown = page
        if (timeout > 0) handler.postDelayed({ dismiss() }, timeout * 1000L)
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        shown?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        shown = null
    }

    /** The dialog itself. */
    class Page : DialogFragment() {
        var outCancel = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = DialogProgressLayoutBinding.inflate(inflater, container, false)
            binding.tvLoadingMsg.text = arguments?.getString("msg") ?: ""
            dialog?.setCanceledOnTouchOutside(outCancel)
            return binding.root
        }
    }

    companion object {
        fun newInstance(msg: String): LoadingDialog = LoadingDialog(msg)
    }
}
