/*
 * Copies a fixed contact string to the clipboard when the row is tapped and confirms with a toast.
 */
package com.mellavel.watermark.app.module.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import toast.ToastUtils

/** The "contact us" row: copies the contact address to the clipboard. */
class ContactClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // requireContext throws if the fragment is not attached when the tap arrives.
        val context = fragment.requireContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("contact", CONTACT))
        ToastUtils.show(fragment, "复制成功！")
    }

    companion object {
        const val CONTACT = "contact@company.example"
    }
}
