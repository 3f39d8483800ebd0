/*
 * Implements c_2.a_2 for the screen view: b() runs o() and then ah.b() in that order, while a()
 * hands off to BaseScreenAdView.handleDismiss.
 */
package com.anythink.basead.ui;

import com.anythink.basead.c_2;

final class BaseScreenAdView$9 implements c_2.a_2 {
    final /* synthetic */ BaseScreenAdView this$0;

    BaseScreenAdView$9(BaseScreenAdView baseScreenAdView) {
        this.this$0 = baseScreenAdView;
    }

    @Override // com.anythink.basead.c_2.a_2
    public final void b() {
        this.this$0.o();
        this.this$0.ah.b();
    }

    @Override // com.anythink.basead.c_2.a_2
    public final void a() {
        BaseScreenAdView.handleDismiss(this.this$0);
    }
}
