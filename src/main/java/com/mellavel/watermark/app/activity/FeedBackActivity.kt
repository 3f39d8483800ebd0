package com.mellavel.watermark.app.activity

import android.os.Bundle
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.module.mine.feedback.FeedbackFragment

/** Shows the app's feedback screen ([FeedbackFragment]). */
class FeedBackActivity : FragmentContainerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(EXTRA_FRAGMENT, FeedbackFragment::class.java.name)
        super.onCreate(savedInstanceState)
    }
}
