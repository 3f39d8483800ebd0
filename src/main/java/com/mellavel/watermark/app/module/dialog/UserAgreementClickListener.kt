package com.mellavel.watermark.app.module.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.util.PolicyUrls

/** The "user agreement" row: opens the agreement page of the app's channel. */
class UserAgreementClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        WebPageFragment.open(context, PolicyUrls.userAgreementUrl(context), "用户协议")
    }
}
