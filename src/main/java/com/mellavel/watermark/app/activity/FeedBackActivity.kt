package com.mellavel.watermark.app.activity

import android.os.Bundle
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.module.mine.feedback.FeedbackFragment

/** The older screens' feedback page: the app's feedback screen. */
class FeedBackActivity : FragmentContainerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(EXTRA_FRAGMENT, FeedbackFragment::class.java.name)
        super.onCreate(savedInstanceState)
    }
}
