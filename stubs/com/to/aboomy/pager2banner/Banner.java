// Replacement for Pager2Banner (com.to.aboomy.pager2banner, not served): a carousel on ViewPager2 with
// the members its callers use. It turns pages every three seconds, wrapping to the first, and keeps
// its indicator on the current page.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends FrameLayout {
    public final ViewPager2 viewPager2;
    private Indicator indicator;
    private long interval = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Jumps back to page 0 after the last page, with animation, where the real Banner
                // loops on through extra page copies.
                viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % adapter.getItemCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /** Replaces the indicator shown over the pages. */
    public Banner setIndicator(Indicator newIndicator) {
        if (indicator != null) removeView(indicator.getView());
        indicator = newIndicator;
        if (indicator != null) addView(indicator.getView(), indicator.getParams());
        return this;
    }

    public Banner setAutoTurningTime(long interval) {
        this.interval = interval;
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        viewPager2.setAdapter(adapter);
        if (indicator != null) indicator.initIndicatorCount(adapter.getItemCount(), 0);
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing restarts turning on reattach except another setAdapter call, unlike the real
        // Banner, which restarts when attached.
        handler.removeCallbacks(next);
    }
}
