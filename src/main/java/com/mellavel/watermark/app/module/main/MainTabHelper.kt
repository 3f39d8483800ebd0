/*
 * Builds the indicator views of the three main tabs and keeps their look in line with the selected
 * tab. createTabView inflates each indicator and records it in tabViews in the order it is
 * created, and every index-based update relies on that order. mInnerTabListener turns the tab id
 * into an index, deselects the old tab, selects the new one, and passes the index on to
 * mOnTabChangeListener. fragmentClasses and the resource lists run in parallel, with position i
 * belonging to tab i.
 */
package com.mellavel.watermark.app.module.main

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.module.home.HomeFragment
import com.mellavel.watermark.app.module.mine.MineFragment
import com.mellavel.watermark.app.module.works.WorksFragment
import com.welsalia.base.widget.tab.StableFragmentTabHost

/**
 * The main screen's tabs: Home, Works and Mine, each an icon over a title; the selected tab shows
 * its selected icon and [selectedColor].
 */
class MainTabHelper(
    private val activity: Activity,
    val mFragmentManager: FragmentManager,
    val mTabHost: StableFragmentTabHost,
    private val selectedColor: Int,
) {
    val mContainerId: Int = R.id.real_tab_content
    val iconResIds: List<Int>? = listOf(R.mipmap.btn_01_normal, R.mipmap.btn_02_normal, R.mipmap.btn_03_normal)
    val titleResIds: List<Int>? = listOf(R.string.tab_01_text, R.string.tab_02_text, R.string.tab_03_text)
    /**
     * Tab 0 counts as current before any change event arrives.
     */
    var mCurrentTab = 0
    var mOnTabChangeListener: MainTabChangeListener? = null
    /**
     * This is an opaque grey in ARGB; toInt is needed because the literal is larger than
     * Int.MAX_VALUE.
     */
    private val normalColor = 0xFF999999.toInt()

    /** The indicator of each tab, in tab order. */
    private val tabViews = ArrayList<View>()

    /**
     * Tab ids must be decimal strings such as "1"; any other id makes toInt throw.
     */
    val mInnerTabListener = TabHost.OnTabChangeListener { tabId ->
        val index = tabId.toInt()
        // When the same tab is reported again, such as tab 0 at start, nothing is deselected, but
        // the selected look is still applied.
        if (index != mCurrentTab) {
            updateState(mCurrentTab, false)
            mCurrentTab = index
        }
        updateState(index, true)
        mOnTabChangeListener?.onTabChanged(index)
    }

    private fun updateState(index: Int, selected: Boolean) {
        // selectedIconResIds always holds three icons, so updateTabState runs here and sets both
        // the icon and the title.
        if (selectedIconResIds.isEmpty()) updateTitleState(index, selected) else updateTabState(index, selected)
    }

    fun createTabView(iconResId: Int?, titleResId: Int?): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_main_tab, mTabHost.tabWidget, false)
        val icon = view.findViewById<ImageView>(R.id.tab_icon)
        val title = view.findViewById<TextView>(R.id.tab_title)
        if (iconResId != null) icon.setImageResource(iconResId) else icon.visibility = View.GONE
        if (titleResId != null) title.setText(titleResId) else title.visibility = View.GONE
        // The main screen ends each tab with the view that shows every kind of resource the helper has.
        if ((iconResIds != null) == (iconResId != null) && (titleResIds != null) == (titleResId != null)) tabViews.add(view)
        // Every view is returned, whether or not it was tracked, so the caller can add it to the
        // host either way.
        return view
    }

    /**
     * An index with no tracked view gives null, which turns the updates into no-ops.
     */
    private fun tabView(index: Int): View? = tabViews.getOrNull(index)

    fun updateTitleState(index: Int, selected: Boolean) {
        tabView(index)?.findViewById<TextView>(R.id.tab_title)?.setTextColor(if (selected) selectedColor else normalColor)
    }

    fun updateTabState(index: Int, selected: Boolean) {
        // The elvis applies only to the else branch, so deselecting when iconResIds is null
        // returns before the title colour is reset.
        val icons = if (selected) selectedIconResIds else iconResIds ?: return
        tabView(index)?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(icons[index])
        updateTitleState(index, selected)
    }

    companion object {
        val fragmentClasses: List<Class<out Fragment>> =
            listOf(HomeFragment::class.java, WorksFragment::class.java, MineFragment::class.java)
        val selectedIconResIds: List<Int> =
            listOf(R.mipmap.btn_01_selected, R.mipmap.btn_02_selected, R.mipmap.btn_03_selected)
    }
}
