package com.mellavel.watermark.app.module.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.mellavel.watermark.app.R
import toast.ToastUtils

/** Asks for a new name for a work; a blank name is refused, the dialog stays until told to close. */
class ResetNameDialog : DialogFragment() {
    var onConfirm: ((ResetNameDialog, String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_reset_name, container, false)
        val edit = view.findViewById<EditText>(R.id.edit_name)
        edit.setText(arguments?.getString("name"))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            val name = edit.text.toString().trim()
            if (name.isEmpty()) ToastUtils.show(requireContext(), "请输入新名称") else onConfirm?.invoke(this, name)
        }
        return view
    }

    companion object {
        fun newInstance(name: String?): ResetNameDialog = ResetNameDialog().apply {
            arguments = Bundle().apply { putString("name", name) }
        }
    }
}
