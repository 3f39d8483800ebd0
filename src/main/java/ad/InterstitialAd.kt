package ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.welsalia.topon.TopOnGlobalCallBack
import com.welsalia.topon.module.common.PageState
import page.PageStateOwner

/**
 * An interstitial for one screen: [load] fetches it through the ad SDK and shows it once it is
 * ready while the screen is in front; [destroy] drops a pending show.
 */
class InterstitialAd(private val activity: Activity, private val owner: PageStateOwner, private val listener: Any?) {
    private val handler = Handler(Looper.getMainLooper())
    private var placementId: String? = null

    fun load(placementId: String, width: Int, extra: Any?) {
        this.placementId = placementId
        TopOnGlobalCallBack.preload(activity, TopOnGlobalCallBack.AdType.INTERSTITIAL, placementId)
        handler.post(::showWhenInFront)
    }

    private fun showWhenInFront() {
        val id = placementId ?: return
        if (owner.getPageState() == PageState.FOREGROUND && !activity.isFinishing) {
            TopOnGlobalCallBack.showInterstitial(activity, id)
        }
    }

    fun destroy() {
        placementId = null
        handler.removeCallbacksAndMessages(null)
    }
}
