/*
 * PanelView callback: a() calls the screen view's b(1) unconditionally, while b() calls b(4) only
 * when s() returns true and reports whether it did.
 */
package com.anythink.basead.ui;

final class BaseScreenAdView$3 implements PanelView.a_2 {
    final BaseScreenAdView baseScreenAdView;

    BaseScreenAdView$3(BaseScreenAdView baseScreenAdView) {
        this.baseScreenAdView = baseScreenAdView;
    }

    @Override // com.anythink.basead.ui.PanelView.a_2
    public final void a() {
        this.baseScreenAdView.b(1);
    }

    @Override // com.anythink.basead.ui.PanelView.a_2
    public final boolean b() {
        if (this.baseScreenAdView.s()) {
            this.baseScreenAdView.b(4);
            return true;
        }
        return false;
    }
}
