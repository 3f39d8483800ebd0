/*
 * Shows the splash ad only after privacy consent and a remote switch allow it, and gives the ad
 * SDK a custom skip button. A launch started by startHotLaunch carries the hot_launch extra and
 * shows the ad directly. Any other launch first loads the application's ad options and then either
 * shows the ad or calls goNext, depending on the splash_ad switch. Without consent, the agreement
 * dialog appears, and onConsentGranted stores the agreement and then runs the same option check.
 * The skip button, and the skip info that wraps it with a SkipAdListener, are each built lazily
 * once per activity and shared through getSkipView.
 */
package com.welsalia.common.module

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welsalia.common.AhzyApplication
import com.welsalia.common.R
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.topon.TopOnGlobalCallBack
import com.anythink.splashad.api.ATSplashSkipInfo
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import dialog.AgreementDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import privacy.PrivacyManager
import splash.BaseSplashActivity
import util.IntentStarter

abstract class AhzySplashActivity : BaseSplashActivity() {

    /** Ads of [adType] to load after the splash, under the switches named by [keys]. */
    class AdConfig(val adType: TopOnGlobalCallBack.AdType, vararg val keys: String)

    companion object {

        fun startHotLaunch(activity: Activity, splashActivityClass: Class<out AhzySplashActivity>) {
            IntentStarter.create(activity).putExtra("hot_launch", true).startActivity(splashActivityClass)
        }

        /**
         * Exposes the private lazy skip button, so SkipAdListener attaches and updates the same
         * instance the skip info holds; the first call to it builds the button.
         */
        fun getSkipView(activity: AhzySplashActivity): QMUIRoundButton {
            return activity.mSkipView
        }
    }

    private val mSkipView: QMUIRoundButton by lazy {

        val s10 = QMUIDisplayHelper.dp2px(this, 10)
        val s4 = QMUIDisplayHelper.dp2px(this, 4)

        val skipParams: ViewGroup.MarginLayoutParams
        // The layout params must match the parent's type: inside a FrameLayout container the
        // button is pinned to the end edge, otherwise only the margins apply.
        if (findViewById<View>(R.id.splash_container) is FrameLayout) {
            // With s10 as 10dp in pixels, the button is 6·s10 wide and 3.2·s10 tall, that is 60dp
            // by 32dp, with a 40dp top margin taken from s4·10.
            skipParams = FrameLayout.LayoutParams(s10 * 6, (s10 * 3.2).toInt()).apply {
                topMargin = s4 * 10
                leftMargin = s10
                rightMargin = s10
                gravity = Gravity.END
            }
        } else {
            skipParams = ViewGroup.MarginLayoutParams(s10 * 6, (s10 * 3.2).toInt()).apply {
                topMargin = s4 * 10
                leftMargin = s10
                rightMargin = s10
            }
        }

        QMUIRoundButton(this).apply {
            layoutParams = skipParams
            gravity = Gravity.CENTER

            setBgData(ColorStateList.valueOf(Color.parseColor("#30000000")))
            (background as QMUIRoundButtonDrawable).setIsRadiusAdjustBounds(true)
            textSize = 10F
            setTextColor(Color.WHITE)
            // Initial countdown label; SkipAdListener.onAdTick replaces the number as the ad
            // counts down.
            text = "跳过 5"
        }
    }

    /**
     * Built from the shared skip button and a listener bound to this activity, and handed to the
     * ad SDK through getSkipInfo.
     */
    private val mSkipInfo: ATSplashSkipInfo by lazy {
        ATSplashSkipInfo(
            getSkipView(this),
            SkipAdListener(this)
        )
    }

    private var hotLaunch = false

    fun isHotLaunch(): Boolean {
        return hotLaunch
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag is already set for anything the base onCreate
        // triggers.
        hotLaunch = intent.getBooleanExtra("hot_launch", false)
        super.onCreate(savedInstanceState)
    }

    override fun showSplashAd() {

        // the agreement dialog comes first until the user has agreed
        if (!PrivacyManager.isAgreed(this)) {
            AgreementDialog(this, ::onConsentGranted).show()
        } else {
            // Hot launches skip both the ad-option load and the splash_ad switch.
            if (hotLaunch) {
                super.showSplashAd()
            } else {
                (application as AhzyApplication).loadAdOption {
                    if (AdConfigUtil.isEnabled("splash_ad")) {
                        super.showSplashAd()
                    } else {
                        goNext()
                    }
                }
            }
        }
    }

    /**
     * Callback from the agreement dialog; the stored consent lets later launches take the direct
     * path in showSplashAd.
     */
    private fun onConsentGranted() {
        PrivacyManager.agree(this)
        (application as AhzyApplication).loadAdOption {
            if (AdConfigUtil.isEnabled("splash_ad")) {
                super.showSplashAd()
            } else {
                goNext()
            }
        }
    }

    override fun getSkipInfo(): ATSplashSkipInfo {
        return mSkipInfo
    }

    override fun getAdTimeout(): Int {
        return 10000
    }
}
