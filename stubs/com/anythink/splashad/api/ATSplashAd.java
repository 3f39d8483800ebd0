// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt. A loaded "ad" is a plain view
// that reads 开屏广告; it runs five seconds, ticking the skip listener once a second, and the
// skip view ends it early.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ATSplashAd {
    public static final long DURATION = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATSplashAdListener listener;
    private boolean ready;
    private boolean dismissed;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo) {
        TextView adView = new TextView(activity);
        adView.setText("开屏广告");
        adView.setTextSize(28);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.parseColor("#FF37474F"));
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> listener.onAdClick());
        container.addView(adView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        if (skipInfo != null) {
            skipInfo.getListener().isSupportCustomSkipView(true);
            skipInfo.getSkipView().setOnClickListener(v -> dismiss());
            // Queues six ticks with remainders 5000, 4000 … 0 at delays 0 to 5000 ms; the last one
            // is queued before the timed dismiss below, so it still fires.
            for (long left = DURATION; left >= 0; left -= 1000) {
                final long remainder = left;
                handler.postDelayed(() -> {
                    if (!dismissed) skipInfo.getListener().onAdTick(DURATION, remainder);
                }, DURATION - left);
            }
        }
        handler.postDelayed(this::dismiss, DURATION);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onAdDismiss();
    }
}
