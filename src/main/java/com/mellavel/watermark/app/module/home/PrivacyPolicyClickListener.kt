package com.mellavel.watermark.app.module.home

import android.view.View
import androidx.fragment.app.Fragment
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.util.PolicyUrls

/** The "privacy policy" row: opens the policy page of the app's channel. */
class PrivacyPolicyClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        WebPageFragment.open(context, PolicyUrls.privacyPolicyUrl(context), "隐私政策")
    }
}
