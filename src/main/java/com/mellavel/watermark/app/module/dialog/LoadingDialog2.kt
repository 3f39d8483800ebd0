package com.mellavel.watermark.app.module.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.databinding.DialogLoadingLayoutBinding

/** A loading spinner over the screen, on a rounded card of the given colour. */
class LoadingDialog2 {
    private var dialog: Dialog? = null

    fun show(activity: Activity, color: Int, cancelable: Boolean) {
        if (dialog?.isShowing == true || activity.isFinishing) return
        val binding = DialogLoadingLayoutBinding.inflate(activity.layoutInflater)
        binding.parent.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 12 * activity.resources.displayMetrics.density
        }
        binding.tvLoadingMsg.setTextColor(if (color == Color.WHITE) 0xFF333333.toInt() else Color.WHITE)
        dialog = Dialog(activity, R.style.BaseDialog).apply {
            setContentView(binding.root)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            show()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // the screen it was shown on is already gone
        }
        dialog = null
    }
}
