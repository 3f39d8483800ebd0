/*
 * Cycles through a set of caller-supplied views in a ViewFlipper, switching every interval
 * milliseconds with in and out animations loaded from resources, and reports a click on any view
 * together with its position. The constructor only configures the flipping; setViews replaces the
 * children and starts flipping. The click listener may be set before or after setViews, because
 * each click reads the field at the moment it happens.
 */
package com.welsalia.frame.rxbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.welsalia.frame.R;
import com.welsalia.frame.rxbase.utils.LogUtil;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {
    /**
     * This flag stays false, so the durations defined in the animation resources are used and
     * animDuration is never applied.
     */
    private boolean isSetAnimDuration = false; //动画时长控制
    /**
     * Milliseconds between flips, passed to setFlipInterval in init.
     */
    private int interval = 5000;
    private int animDuration = 1000;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set, 0);
    }

    /**
     * 初始化属性
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        mContext = context;

        /*这是ViewFlipper每次切换View的时间间隔*/
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        /*这是ViewFlipper进场动画*/
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        /*这是ViewFlipper离场动画*/
        setOutAnimation(animOut);
    }


    /**
     * 设置监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setViews(final List<View> views) {
        LogUtil.e("=====UPMarqueeView==54=======>views=" + views);
        // Null or empty input returns early and leaves the current children and flipping state
        // unchanged.
        if (views == null || views.size() == 0) return;
        /*首先要清除之前的View*/
        this.removeAllViews();
        LogUtil.e("=====UPMarqueeView==57=======>views.size()=" + views.size());
        for (int i = 0; i < views.size(); i++) {
            // Copied into a final local so that each listener reports its own index.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("=====UPMarqueeView==62=======>onItemClickListener=" + onItemClickListener);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });

            /*解决父子控件问题*/
            ViewGroup vg = (ViewGroup) views.get(i).getParent();
            // A view can have only one parent, so it is detached first; removeAllViews also drops
            // every other child of that old parent.
            if (vg != null) {
                vg.removeAllViews();
            }

            this.addView(views.get(i));
        }
        // Timed switching starts only after all views have been added.
        startFlipping();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
