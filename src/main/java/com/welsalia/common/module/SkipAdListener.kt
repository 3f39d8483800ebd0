/*
 * Drives the custom skip button from ad SDK events. When the SDK supports custom skip views, it
 * inserts the activity's shared skip view into splash_container. On each tick it rewrites the
 * label with the whole seconds left, or hides the button once none remain.
 */
package com.welsalia.common.module

import android.view.View
import android.view.ViewGroup
import com.welsalia.common.R
import com.anythink.splashad.api.ATSplashSkipAdListener
import log.Logger

class SkipAdListener(private val activity: AhzySplashActivity) : ATSplashSkipAdListener {
    override fun isSupportCustomSkipView(isSupport: Boolean) {
        Logger.d("isSupportCustomSkipView, isSupport: $isSupport")
        if (isSupport) {
            (activity.findViewById<ViewGroup>(R.id.splash_container)).addView(AhzySplashActivity.getSkipView(activity))
        }
    }

    override fun onAdTick(duration: Long, remainder: Long) {
        Logger.d("onAdTick, duration: $duration, remainder: $remainder")
        if (remainder > 0) {
            // Integer division truncates, for example a remainder of 4300 gives 4.
            AhzySplashActivity.getSkipView(activity).text = "跳过 ${(remainder / 1000).toInt()}"
        } else {
            AhzySplashActivity.getSkipView(activity).visibility = View.GONE
        }
    }
}
