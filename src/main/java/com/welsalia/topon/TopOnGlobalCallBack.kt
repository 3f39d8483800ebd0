package com.welsalia.topon

import android.app.Activity
import android.content.Context
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

/**
 * Keeps the interstitial ads that the splash preloads, one per placement, and shows them for the
 * screens; a shown ad is loaded again for its next turn.
 */
object TopOnGlobalCallBack {

    enum class AdType { SPLASH, INTERSTITIAL }

    private val interstitials = LinkedHashMap<String, ATInterstitial>()
    private val pendingClose = HashMap<ATInterstitial, (() -> Unit)?>()

    fun preload(context: Context, adType: AdType, placementId: String) {
        if (adType != AdType.INTERSTITIAL || interstitials.containsKey(placementId)) return
        val ad = ATInterstitial(context.applicationContext, placementId)
        ad.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {}
            override fun onInterstitialAdLoadFail(error: String) {
                pendingClose.remove(ad)?.invoke()
            }
            override fun onInterstitialAdShow() {}
            override fun onInterstitialAdClose() {
                pendingClose.remove(ad)?.invoke()
                ad.load()
            }
        })
        interstitials[placementId] = ad
        ad.load()
    }

    /**
     * Shows the interstitial of [placementId] (the first preloaded one when null); [onClose] runs
     * when it closes, or at once when there is none to show.
     */
    fun showInterstitial(activity: Activity, placementId: String? = null, onClose: (() -> Unit)? = null) {
        val ad = (if (placementId != null) interstitials[placementId] else null) ?: interstitials.values.firstOrNull()
        if (ad == null || !ad.isAdReady) {
            onClose?.invoke()
            return
        }
        pendingClose[ad] = onClose
        ad.show(activity)
    }
}
