// Replacement for Pager2Banner (com.to.aboomy.pager2banner, not served): the indicator a banner shows.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.FrameLayout;

public interface Indicator {
    /** Called when the page count or the current page is known. */
    void initIndicatorCount(int pagerCount, int currentPosition);

    View getView();

    FrameLayout.LayoutParams getParams();

    void onPageSelected(int position);
}
