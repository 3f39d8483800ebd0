/*
 * Click listener that passes every click to BaseScreenAdView.handleClose for the captured screen
 * view, whatever view was clicked.
 */
package com.anythink.basead.ui;

import android.view.View;

final class BaseScreenAdView$6 implements View.OnClickListener {
    final /* synthetic */ BaseScreenAdView this$0;

    BaseScreenAdView$6(BaseScreenAdView baseScreenAdView) {
        this.this$0 = baseScreenAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseScreenAdView.handleClose(this.this$0);
    }
}
