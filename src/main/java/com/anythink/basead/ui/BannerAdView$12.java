/*
 * Load callback for two image views that accepts only a bitmap whose URL equals the one captured
 * at construction. On a match the first view gets the bitmap, a posted BannerAdView$12$1 then
 * resizes it, and the second view gets the result of com.anythink.core.common.k.b_2.a applied to
 * the bitmap with the banner's context. Failures are ignored and leave both views unchanged.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.anythink.core.common.res.b_2;
import com.anythink.core.common.res.image.RecycleImageView;

final class BannerAdView$12 implements b_2.a_2 {
    final /* synthetic */ BannerAdView this$0;
    final /* synthetic */ RecycleImageView val$blurredImageView;
    final /* synthetic */ String val$expectedUrl;
    final /* synthetic */ RecycleImageView val$imageView;

    BannerAdView$12(BannerAdView bannerAdView, String str, RecycleImageView recycleImageView, RecycleImageView recycleImageView2) {
        this.this$0 = bannerAdView;
        this.val$expectedUrl = str;
        this.val$imageView = recycleImageView;
        this.val$blurredImageView = recycleImageView2;
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onSuccess(String str, Bitmap bitmap) {
        // TextUtils.equals also treats two null strings as equal, so a null expected URL matches a
        // null delivered one.
        if (TextUtils.equals(this.val$expectedUrl, str)) {
            this.val$imageView.setImageBitmap(bitmap);
            // Posting defers the resize to the banner's message queue, so the banner's width and
            // height are read when it runs, not now.
            this.this$0.post(new BannerAdView$12$1(this, bitmap));
            this.val$blurredImageView.setImageBitmap(com.anythink.core.common.k.b_2.a(this.this$0.getContext(), bitmap));
        }
    }

    @Override // com.anythink.core.common.res.b_2.a_2
    public final void onFail(String str, String str2) {
    }
}
