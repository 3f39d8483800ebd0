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
 * A progress dialog with a message; it closes by itself after [timeout] seconds (0: never) and,
 * when [cancelable], on back.
 */
class LoadingDialog : DialogFragment() {
    var timeout = 0
    @set:JvmName("setCancelOnBack")
    var cancelable = false
    var margin = 0
    var outCancel = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogProgressLayoutBinding.inflate(inflater, container, false)
        binding.tvLoadingMsg.text = arguments?.getString("msg") ?: ""
        isCancelable = cancelable
        dialog?.setCanceledOnTouchOutside(outCancel)
        return binding.root
    }

    fun show(manager: FragmentManager) {
        if (isAdded || manager.isStateSaved) return
        show(manager, "LoadingDialog")
        if (timeout > 0) handler.postDelayed({ dismiss() }, timeout * 1000L)
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(msg: String): LoadingDialog = LoadingDialog().apply {
            arguments = Bundle().apply { putString("msg", msg) }
        }
    }
}
