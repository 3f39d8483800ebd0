/*
 * A TabHost that swaps fragments in a container when the tab changes. doTabChanged detaches the
 * last tab's fragment and attaches the new one. It creates a fragment through the factory only
 * when the manager holds none under that tag. Swapping needs three things: setup must have given a
 * manager and container, the host must be attached to its window, and mInitialized must be set.
 * Each transaction is committed at once, allowing state loss. The host listens to its own tab
 * changes and passes them on to the listener set through setOnTabChangedListener.
 */
package com.welsalia.base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * A tab host that shows one fragment per tab in a container and keeps the other tabs' fragments
 * detached, not destroyed. The caller fills {@link #mTabs} and the tabs, then sets
 * {@link #mInitialized}; fragments are attached once the host is attached to its window.
 */
public class StableFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Searched by tag in doTabChanged. Each TabInfo keeps its fragment once it is found or
     * created.
     */
    public final ArrayList<TabInfo> mTabs = new ArrayList<>();
    public Context mContext;
    public FragmentManager mFragmentManager;
    public int mContainerId;
    public boolean mAttached;
    public boolean mInitialized;
    /**
     * The outside listener. TabHost calls the host itself, which runs the fragment swap before
     * calling this listener.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is attached now. It is null until the first swap.
     */
    private TabInfo mLastTab;

    public static final class TabInfo {
        public final String tag;
        public final Class<?> clazz;
        public Fragment fragment;

        public TabInfo(String tag, Class<?> clazz) {
            this.tag = tag;
            this.clazz = clazz;
        }
    }

    /**
     * Gives each tab an empty view with no minimum size, since what is shown is the fragment in
     * the container.
     */
    public static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public StableFragmentTabHost(Context context) {
        super(context);
        mContext = context;
    }

    public StableFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Registers on the superclass directly, because the overridden setOnTabChangedListener only
     * stores the outside listener.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        if (mInitialized) {
            // Shows the current tab once attached. doTabChanged returns null when that tab is
            // already the one shown.
            FragmentTransaction ft = doTabChanged(getCurrentTabTag(), null);
            if (ft != null) {
                ft.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach or initialisation no swap is made, and the tab change is still passed to
        // the listener.
        if (mAttached && mInitialized) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitNowAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at a match, so with duplicate tags the last tab wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
            }
        }
        // An unknown tag or the tab already shown returns ft unchanged, which is null from both
        // callers.
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Reuses a fragment the manager already holds under this tag, such as one restored
            // after recreation, rather than adding a second.
            newTab.fragment = mFragmentManager.findFragmentByTag(newTab.tag);
        }
        if (newTab.fragment == null) {
            newTab.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newTab.clazz.getName());
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
