// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt: the splash skip-view callbacks.
package com.anythink.splashad.api;

public interface ATSplashSkipAdListener {
    void isSupportCustomSkipView(boolean isSupport);

    /** @param duration the ad's length in ms; @param remainder the ms still to go */
    void onAdTick(long duration, long remainder);
}
