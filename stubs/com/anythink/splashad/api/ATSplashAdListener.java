// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt: splash ad callbacks.
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onNoAdError(String error);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();
}
