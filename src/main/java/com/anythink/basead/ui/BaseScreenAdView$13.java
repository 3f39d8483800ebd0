/*
 * Runnable that crossfades from the shake view to the fallback view with one ValueAnimator, where
 * BaseScreenAdView$13$1 applies the alpha and BaseScreenAdView$13$2 swaps visibility at the
 * repeat. When the screen view's c flag is set it returns without doing anything.
 */
package com.anythink.basead.ui;

import android.animation.ValueAnimator;

final class BaseScreenAdView$13 implements Runnable {
    final BaseScreenAdView baseScreenAdView;
    final BaseShakeView fallbackView;
    final BaseShakeView shakeView;

    BaseScreenAdView$13(BaseScreenAdView baseScreenAdView, BaseShakeView baseShakeView, BaseShakeView fallbackShakeView) {
        this.baseScreenAdView = baseScreenAdView;
        this.shakeView = baseShakeView;
        this.fallbackView = fallbackShakeView;
    }

    @Override
    public final void run() {
        if (this.baseScreenAdView.c) {
            return;
        }
        try {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.2f);
            ofFloat.setDuration(500L);
            // One reverse repeat (mode 2 is ValueAnimator.REVERSE) gives a 1000 ms run: 1.0 to 0.2
            // over the first 500 ms, then 0.2 back to 1.0, with onAnimationRepeat firing once at
            // 500 ms.
            ofFloat.setRepeatCount(1);
            ofFloat.setRepeatMode(2);
            ofFloat.addUpdateListener(new BaseScreenAdView$13$1(this));
            ofFloat.addListener(new BaseScreenAdView$13$2(this));
            ofFloat.start();
        } catch (Throwable th) {
            // If building or starting the animator throws, the same swap happens at once with no
            // fade.
            this.shakeView.setVisibility(8);
            if (this.fallbackView != null && !this.baseScreenAdView.c) {
                this.fallbackView.setVisibility(0);
            }
        }
    }
}
