/*
 * Listener that swaps the shake view for the fallback view when the fade animator reaches its
 * single repeat, which is the 0.2 alpha turning point.
 */
package com.anythink.basead.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BaseScreenAdView$13$2 extends AnimatorListenerAdapter {
    final /* synthetic */ BaseScreenAdView$13 this$1;

    BaseScreenAdView$13$2(BaseScreenAdView$13 baseScreenAdView$13) {
        this.this$1 = baseScreenAdView$13;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        // Halfway through the fade, swap the shake view for the fallback view
        this.this$1.shakeView.setVisibility(8);
        // The fallback is shown only if present and the screen view's c flag is unset; it starts
        // at 0.2 to match the animator's value here, so it fades in without a jump.
        if (this.this$1.fallbackView != null && !this.this$1.baseScreenAdView.c) {
            this.this$1.fallbackView.setAlpha(0.2f);
            this.this$1.fallbackView.setVisibility(0);
        }
    }
}
