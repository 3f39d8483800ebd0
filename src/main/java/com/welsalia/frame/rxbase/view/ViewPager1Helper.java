/*
 * Connects a ViewPager to the magicIndicator title strip. The two short methods apply fixed styles
 * and delegate to the full bind. bind builds a commonNavigator whose adapter creates one
 * ColorBoldPagerTitleView per title and, if requested, an indicator object, then attaches it to
 * magicIndicator. It then registers a page change listener on the ViewPager that forwards every
 * scroll, selection and state event to magicIndicator. Tapping a title selects the matching page,
 * so control flows both ways between the pager and the strip.
 */
package com.welsalia.frame.rxbase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import m8.b_2;

import p8.a;

import q8.c_2;
import q8.d_2;

public class ViewPager1Helper {

    public static void bindIndicator(Context context, b_2 magicIndicator, final ViewPager viewPager, final List<String> titles) {
        // Preset with an indicator: unselected titles are plain, the selected title is bold, text
        // size is 17 sp and adjustMode is off.
        bind(context, magicIndicator, viewPager, titles, false, true, Typeface.NORMAL, Typeface.BOLD, 17, "#666666", "#444444", "#008cee");
    }

    public static void bind(Context context, b_2 magicIndicator, final ViewPager viewPager, final List<String> titles) {
        // Preset without an indicator: all titles are bold, text size is 16 sp and adjustMode is
        // off.
        bind(context, magicIndicator, viewPager, titles, false, false, Typeface.BOLD, Typeface.BOLD, 16, "#999999", "#444444", "#008cee");
    }

    /**
     * 关联ViewPager1和indicator
     *
     * @param context         上下文
     * @param magicIndicator  指示控件
     * @param viewPager       viewPager1
     * @param mTitles         title列表
     * @param adjustMode      adjustMode是否居中
     * @param hasIndicator    hasIndicator有无指示器
     * @param normalTextStyle 文字style
     * @param selectTextStyle 选中文字style
     * @param mTextSize       文字大小
     * @param mNormalColor    未选中颜色
     * @param mSelectColor    选中颜色
     * @param indicatorColor  指示器颜色
     */
    public static void bind(Context context, final b_2 magicIndicator, final ViewPager viewPager, final List<String> mTitles,
                            boolean adjustMode,
                            final boolean hasIndicator,
                            final int normalTextStyle,
                            final int selectTextStyle,
                            final int mTextSize,
                            final String mNormalColor,
                            final String mSelectColor,
                            final String indicatorColor) {

        a commonNavigator = new a(context);
        // The adapter reads mTitles on each call instead of copying it, so it sees the list's
        // current contents whenever it is queried.
        commonNavigator.setAdapter(new q8.a() {
            @Override
            public int getCount() {
                // A null title list gives a count of 0 instead of failing.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public d_2 getTitleView(Context context, final int position) {
                ColorBoldPagerTitleView colorTransitionPagerTitleView = new ColorBoldPagerTitleView(context, normalTextStyle, selectTextStyle);
                // Colors are parsed here for each title view rather than when bind runs, so an
                // invalid color string throws IllegalArgumentException only when a title view is
                // built.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(mNormalColor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(mSelectColor));
                // mTextSize is applied in sp units.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                colorTransitionPagerTitleView.setText(mTitles.get(position));
                // The click sets the current page, and the page change listener below then
                // forwards the resulting events to magicIndicator.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(position));

                return colorTransitionPagerTitleView;
            }

            @Override
            public c_2 getIndicator(Context context) {
                //没有指示器
                if (!hasIndicator) return null;
                // Reached only when hasIndicator is true. The line height and width use 2.0 and
                // 17.0, each passed through o8.b_2.a together with the context.
                r8.a indicator = new r8.a(context);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor(indicatorColor));
                indicator.setLineHeight(o8.b_2.a(context, 2.0));
                indicator.setLineWidth(o8.b_2.a(context, 17.0));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(adjustMode);
        // Options are set on the navigator before setNavigator attaches it.
        commonNavigator.setSkimOver(true);
        magicIndicator.setNavigator(commonNavigator);
        // addOnPageChangeListener adds a listener rather than replacing one, so calling bind twice
        // on the same ViewPager leaves two listeners forwarding events.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each callback passes its arguments unchanged to magicIndicator.
                magicIndicator.b(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.c(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.a(state);
            }
        });
    }
}
