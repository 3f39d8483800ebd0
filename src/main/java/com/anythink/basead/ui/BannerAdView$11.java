/*
 * Runnable that calls BannerAdView.handleRefresh on the banner captured at construction and holds
 * no other state.
 */
package com.anythink.basead.ui;

final class BannerAdView$11 implements Runnable {
    final /* synthetic */ BannerAdView this$0;

    BannerAdView$11(BannerAdView bannerAdView) {
        this.this$0 = bannerAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BannerAdView.handleRefresh(this.this$0);
    }
}
