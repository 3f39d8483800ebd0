/*
 * Update listener for the fade animator started by BaseScreenAdView$13, copying each animated
 * alpha onto whichever of the shake and fallback views is currently visible.
 */
package com.anythink.basead.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class BaseScreenAdView$13$1 implements ValueAnimator.AnimatorUpdateListener {
    final /* synthetic */ BaseScreenAdView$13 this$1;

    BaseScreenAdView$13$1(BaseScreenAdView$13 baseScreenAdView$13) {
        this.this$1 = baseScreenAdView$13;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // 0 is View.VISIBLE; a hidden view keeps its last alpha, so the shake view stops changing
        // once it is hidden.
        if (this.this$1.shakeView.getVisibility() == 0) {
            this.this$1.shakeView.setAlpha(floatValue);
        }
        // The fallback view may be null; once onAnimationRepeat shows it, the reverse half drives
        // its alpha from 0.2 back up to 1.0.
        LinearLayout linearLayout = this.this$1.fallbackView;
        if (linearLayout != null && linearLayout.getVisibility() == 0) {
            this.this$1.fallbackView.setAlpha(floatValue);
        }
    }
}
