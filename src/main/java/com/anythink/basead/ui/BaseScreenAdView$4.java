package com.anythink.basead.ui;

import android.view.View;

final class BaseScreenAdView$4 implements View.OnClickListener {
    final BaseScreenAdView baseScreenAdView;

    BaseScreenAdView$4(BaseScreenAdView baseScreenAdView) {
        this.baseScreenAdView = baseScreenAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerView playerView = this.baseScreenAdView.x;
        if (playerView == null || this.baseScreenAdView.I == null) {
            return;
        }
        // The player's current state picks the direction: unmuted becomes muted with ai true,
        // muted becomes unmuted with ai false.
        if (!playerView.isMute()) {
            this.baseScreenAdView.ai = true;
            this.baseScreenAdView.I.setMute(true);
            this.baseScreenAdView.x.setMute(true);
            return;
        }
        this.baseScreenAdView.ai = false;
        this.baseScreenAdView.I.setMute(false);
        this.baseScreenAdView.x.setMute(false);
    }
}
