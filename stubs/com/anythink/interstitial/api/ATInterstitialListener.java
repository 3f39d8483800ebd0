// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt: interstitial ad callbacks.
package com.anythink.interstitial.api;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(String error);

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
