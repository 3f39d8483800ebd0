/*
 * Opens FeedbackFragment through ActivityRouter, using the hosting fragment, when the row is
 * tapped.
 */
package com.mellavel.watermark.app.module.home

import android.view.View
import androidx.fragment.app.Fragment
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.mine.feedback.FeedbackFragment

/** The "feedback" row: opens the feedback screen. */
class FeedbackClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The mode field plays no part in the click.
        ActivityRouter(fragment).startFragment(FeedbackFragment::class.java)
    }
}
