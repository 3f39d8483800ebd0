package splash

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.anythink.splashad.api.ATSplashSkipInfo
import com.welsalia.common.R
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.common.util.AdConfigUtil
import com.welsalia.topon.TopOnGlobalCallBack

/**
 * A splash screen: shows the subclass's layout and the splash ad in its splash_container, then
 * preloads the ads the subclass lists and hands over to [onSplashFinish] once.
 */
abstract class BaseSplashActivity : AppCompatActivity() {

    private var finished = false
    private var splashAd: ATSplashAd? = null

    abstract fun getLayoutId(): Int

    abstract fun getAdConfigList(): ArrayList<AhzySplashActivity.AdConfig>

    abstract fun initSplashView()

    abstract fun onSplashFinish()

    open fun getSkipInfo(): ATSplashSkipInfo? = null

    open fun getAdTimeout(): Int = 5000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initSplashView()
        showSplashAd()
    }

    open fun showSplashAd() {
        val container = findViewById<ViewGroup>(R.id.splash_container)
        val ad = ATSplashAd(this, "splash_ad", object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                if (!isFinishing) splashAd?.show(this@BaseSplashActivity, container, getSkipInfo()) else goNext()
            }
            override fun onNoAdError(error: String) = goNext()
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdDismiss() = goNext()
        }, getAdTimeout())
        splashAd = ad
        ad.loadAd()
    }

    /** Preloads the listed ads whose switches are on, then finishes the splash; later calls do nothing. */
    fun goNext() {
        if (finished) return
        finished = true
        for (config in getAdConfigList()) {
            val enabled = config.keys.filter { AdConfigUtil.isEnabled(it) }
            if (enabled.isNotEmpty()) TopOnGlobalCallBack.preload(this, config.adType, enabled.first())
        }
        onSplashFinish()
    }
}
