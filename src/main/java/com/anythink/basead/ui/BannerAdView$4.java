/*
 * Load callback that sets a delivered bitmap on the captured RoundImageView only if its URL equals
 * the banner's f.q(); a differing URL or a failure changes nothing.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.anythink.core.common.res.b_2;
import com.anythink.core.common.ui.component.RoundImageView;

final class BannerAdView$4 implements b_2.a_2 {
    final /* synthetic */ BannerAdView this$0;
    final /* synthetic */ RoundImageView val$imageView;

    BannerAdView$4(BannerAdView bannerAdView, RoundImageView roundImageView) {
        this.this$0 = bannerAdView;
        this.val$imageView = roundImageView;
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onSuccess(String str, Bitmap bitmap) {
        // f.q() is evaluated when the callback fires, so its value at that moment decides whether
        // the bitmap is applied.
        if (TextUtils.equals(this.this$0.f.q(), str)) {
            this.val$imageView.setImageBitmap(bitmap);
        }
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onFail(String str, String str2) {
    }
}
