package com.mellavel.watermark.app.module.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mellavel.watermark.app.R

/** Offers to analyse the link found on the clipboard: 立即解析 calls [onAnalysis], 取消 closes. */
class ClipBoardDialog : DialogFragment() {
    var onAnalysis: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_clipboard_layout, container, false)
        val link = arguments?.getString("link") ?: ""
        view.findViewById<TextView>(R.id.tv_clip_content).text = link
        view.findViewById<View>(R.id.tv_btn_analysis).setOnClickListener {
            dismiss()
            onAnalysis?.invoke(link)
        }
        view.findViewById<View>(R.id.tv_btn_cancel).setOnClickListener { dismiss() }
        return view
    }
}
