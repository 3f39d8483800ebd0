/*
 * Load callback that sets a delivered bitmap on the captured ImageView only if its URL equals the
 * banner's f.r(), read when the result arrives.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.anythink.core.common.res.b_2;

final class BannerAdView$3 implements b_2.a_2 {
    final /* synthetic */ BannerAdView this$0;
    final /* synthetic */ ImageView val$imageView;

    BannerAdView$3(BannerAdView bannerAdView, ImageView imageView) {
        this.this$0 = bannerAdView;
        this.val$imageView = imageView;
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onSuccess(String str, Bitmap bitmap) {
        if (TextUtils.equals(this.this$0.f.r(), str)) {
            this.val$imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Failures are ignored, so the view keeps whatever image it already had.
     */
    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onFail(String str, String str2) {
    }
}
