/*
 * Serves as the launch screen. It gives the base splash class a layout and one interstitial ad
 * entry, and on creation makes the system bars transparent with light styling. When the base class
 * calls onSplashFinish, the user is sent on: non-VIP users go to the VIP page if ads are not
 * blocked and the "first_show_vipdetail" switch is on, and everyone else goes to MainActivity.
 * Both paths finish the splash, so Back does not return to it.
 */
package com.mellavel.watermark.app.module.splash

import android.content.Intent
import android.os.Bundle
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.module.main.MainActivity
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.AccountManager
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.topon.TopOnGlobalCallBack
import systembar.SystemBarHelper

class SplashActivity : AhzySplashActivity() {

    /**
     * Holds one entry, so getAdConfigList gives the base class exactly one interstitial
     * configuration; the two key strings are passed through unchanged.
     */
    private val adConfigs: ArrayList<AhzySplashActivity.AdConfig> = arrayListOf<AhzySplashActivity.AdConfig>(
        AhzySplashActivity.AdConfig(
            TopOnGlobalCallBack.AdType.INTERSTITIAL,
            "home_inter_ad", "works_make_interstitial"
        )
    )

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun getAdConfigList(): ArrayList<AhzySplashActivity.AdConfig> {
        return adConfigs
    }

    override fun initSplashView() {
    }

    override fun onSplashFinish() {
        if (!AccountManager.isVip(this)) {
            // 非会员且配置开启时，先展示会员页
            if (!AdConfigUtil.isBlocked() && AdConfigUtil.isEnabled("first_show_vipdetail")) {
                VipFragment.launch(this, true)
                finish()
                return
            }
        }
        val router = ActivityRouter(this)
        // By the standard meaning of these Intent flags, if a MainActivity is already in the task,
        // the activities above it are cleared and that instance is reused rather than a second one
        // being created.
        router.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        router.startActivity(MainActivity::class.java, null)
        finish()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setTransparent(this)
        SystemBarHelper.setLightMode(this)
    }

}
