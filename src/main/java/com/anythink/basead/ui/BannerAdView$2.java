/*
 * Load callback that puts a delivered bitmap on the captured RoundImageView only when its URL
 * equals the banner's f.p(); failed loads leave the view unchanged.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.anythink.core.common.res.b_2;
import com.anythink.core.common.ui.component.RoundImageView;

final class BannerAdView$2 implements b_2.a_2 {
    final /* synthetic */ BannerAdView this$0;
    final /* synthetic */ RoundImageView val$imageView;

    BannerAdView$2(BannerAdView bannerAdView, RoundImageView roundImageView) {
        this.this$0 = bannerAdView;
        this.val$imageView = roundImageView;
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onSuccess(String str, Bitmap bitmap) {
        // The comparison uses f.p() as it is at callback time, and TextUtils.equals also matches
        // when both strings are null.
        if (TextUtils.equals(this.this$0.f.p(), str)) {
            this.val$imageView.setImageBitmap(bitmap);
        }
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onFail(String str, String str2) {
    }
}
