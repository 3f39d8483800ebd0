package com.mellavel.watermark.app.module.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mellavel.watermark.app.R

/** Asks a question with a title, a message, 取消 and 确定. */
class TwoBtnDialog : DialogFragment() {

    interface OnBtnClickListener {
        fun confirm()
        fun cancel()
    }

    var onBtnClickListener: OnBtnClickListener? = null
    var margin = 0
    var outCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_two_btn, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.tv_msg).text = arguments?.getString("msg")
        view.findViewById<View>(R.id.tv_sure).setOnClickListener { onBtnClickListener?.confirm() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            onBtnClickListener?.cancel() ?: dismiss()
        }
        dialog?.setCanceledOnTouchOutside(outCancel)
        return view
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels - 2 * (margin * resources.displayMetrics.density).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, "TwoBtnDialog")
    }

    companion object {
        fun newInstance(title: String, msg: String): TwoBtnDialog = TwoBtnDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("msg", msg)
            }
        }
    }
}
