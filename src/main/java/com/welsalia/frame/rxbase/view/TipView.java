/*
 * Shows a list of text tips one at a time, scrolling each new tip up into place over the previous
 * one. Two stacked TextViews swap roles on each step. setTipList resets the count and fills one
 * view, then updateTipAndPlayAnimation writes the next tip into the other view and starts the
 * slide-out and slide-in animations together. When the slide-in animation ends, its listener
 * starts the next step through a time check, so the cycle keeps repeating on its own. The parity
 * of curTipIndex decides which view receives the next tip.
 */
package com.welsalia.frame.rxbase.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 上下滚动轮播提示文字的控件
 */
public class TipView extends FrameLayout {

    /**
     * The two views overlap in the frame. Which one is incoming changes every step, so the names
     * only match the first step.
     */
    private TextView tv_tip_in, tv_tip_out;
    /**
     * Both text views use these two animations, and only anim_in carries the listener that drives
     * the next step.
     */
    private Animation anim_out, anim_in;
    private List<String> tipList;
    /**
     * Counts the tips taken so far rather than holding a list position. getNextTip reduces it
     * modulo the list size, and its parity picks the next target view.
     */
    private int curTipIndex = 0;
    private static final String DEFAULT_TEXT_COLOR = "#787878";
    private static final int DEFAULT_TEXT_SIZE = 13;
    /**
     * Each step waits 3000 ms and then slides for 1000 ms, so each tip shows for about 4 seconds.
     */
    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_DELAY_MILLIS = 3000;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    /**
     * Shows the first tip at once in tv_tip_out, then starts the first animated step. With tips A,
     * B, C, index 0 gives A and becomes 1; the odd branch then writes B into tv_tip_in and the
     * index becomes 2. The list is kept by reference, so later changes to it show up on following
     * steps.
     */
    public void setTipList(List<String> list) {
        tipList = list;
        curTipIndex = 0;
        updateTip(tv_tip_out);
        updateTipAndPlayAnimation();
    }

    private String getNextTip() {
        if (isListEmpty(tipList)) return null;
        // Post-increment returns the tip at the current count and then advances it. A null or
        // empty list returns null without advancing, so the count stays 0.
        return tipList.get((curTipIndex++) % tipList.size());
    }

    private void initAnimation() {
        // Offsets are fractions of the view's own height. The out animation moves from its place
        // up one full height, and the in animation starts one height below and ends in place.
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The throttle drops any call that comes less than ANIM_DURATION after the
                // previous accepted one.
                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initTipFrame() {
        tv_tip_out = newTextView();
        tv_tip_in = newTextView();
        // Because tv_tip_out is added second, it is drawn on top at first.
        addView(tv_tip_in);
        addView(tv_tip_out);
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        // The start offset is the pause before each slide, and both views get the same delay so
        // they move together.
        anim.setStartOffset(ANIM_DELAY_MILLIS);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    private TextView newTextView() {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLines(1);
        // The tip is kept to one line and cut with an ellipsis at the end, so a long tip never
        // wraps.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        return tv;
    }

    private void updateTip(TextView tv) {
        String tip = getNextTip();
        // A null or empty tip, which includes the empty-list case, shows a fixed placeholder text
        // instead.
        tv.setText(TextUtils.isEmpty(tip) ? "暂无抢红包记录" : tip);
    }

    private void updateTipAndPlayAnimation() {
        TextView tmp;
        // With an empty list the count never advances, so this even branch is taken every time and
        // tv_tip_out gets the placeholder again.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            tmp = tv_tip_in;
        } else {
            updateTip(tv_tip_in);
            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);
            tmp = tv_tip_out;
        }
        // Raises the outgoing view above the incoming one.
        bringChildToFront(tmp);
    }

    private long lastTimeMillis;

    private void updateTipAndPlayAnimationWithCheck() {
        // lastTimeMillis starts at 0, so the first call from the listener passes.
        if (System.currentTimeMillis() - lastTimeMillis < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }
}
