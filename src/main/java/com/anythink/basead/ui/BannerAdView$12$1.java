/*
 * Runnable posted by BannerAdView$12 after a bitmap arrives; it sets the image view's layout width
 * and height from a two-value size computed from the banner's current dimensions and the bitmap's
 * width-to-height ratio.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.anythink.core.common.k.u_2;

final class BannerAdView$12$1 implements Runnable {
    final /* synthetic */ BannerAdView$12 this$1;
    final /* synthetic */ Bitmap val$bitmap;

    BannerAdView$12$1(BannerAdView$12 bannerAdView$12, Bitmap bitmap) {
        this.this$1 = bannerAdView$12;
        this.val$bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Resize the image view to fit the banner while keeping the bitmap's aspect ratio
        int[] size = u_2.a(this.this$1.this$0.getWidth(), this.this$1.this$0.getHeight(), (float) this.val$bitmap.getWidth() / this.val$bitmap.getHeight());
        // Element 0 becomes the width and element 1 the height; the ratio is a float division, so
        // a 300x150 bitmap passes 2.0.
        ViewGroup.LayoutParams layoutParams = this.this$1.val$imageView.getLayoutParams();
        // With no layout params yet the view is left unsized; setLayoutParams is what makes the
        // new size take effect in layout.
        if (layoutParams != null) {
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            this.this$1.val$imageView.setLayoutParams(layoutParams);
        }
    }
}
