// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt. A shown "ad" is a plain dialog
// that reads 插屏广告 with a 关闭 button; closing it reports onInterstitialAdClose.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load() {
        // No request is made and onInterstitialAdLoadFail is never called: readiness and
        // onInterstitialAdLoaded come on the next main-thread turn, whereas the SDK fetches an ad
        // and can fail.
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() { return ready; }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#FF37474F"));
        layout.setPadding(48, 96, 48, 48);
        TextView text = new TextView(activity);
        text.setText("插屏广告");
        text.setTextSize(24);
        text.setTextColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onInterstitialAdClose();
        });
        dialog.show();
        if (listener != null) listener.onInterstitialAdShow();
    }
}
