/*
 * Shows one fragment at a time in a container, chosen by the tab picked in a HomeTabGroup, where
 * the tab at position i maps to fragments.get(i). The constructor adds the starting fragment,
 * marks its tab and then registers itself as the group's listener. On each tab change it finds the
 * clicked tab's position, calls the optional extra listener, then hides the current fragment and
 * adds or shows the next one in one transaction. Fragments are hidden rather than removed, so once
 * added each keeps its views while other tabs are shown.
 */
package com.welsalia.frame.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class HomeTabAdapter implements HomeTabGroup.OnTabCheckChangedListener {
    private List<Fragment> fragments;
    private HomeTabGroup homeTabGroup;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    /**
     * Here checkedId is a position into both fragments and the tab children, not a view id;
     * getChildId below turns it into the id that onChecked expects.
     */
    public HomeTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, HomeTabGroup homeTabGroup, int checkedId) {
        this.fragments = fragments;
        this.homeTabGroup = homeTabGroup;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.currentTab = checkedId;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(checkedId));
        ft.commitAllowingStateLoss();

        // onChecked only records the id and schedules the highlight, and never calls the listener,
        // so the fragment added above is not added a second time.
        homeTabGroup.onChecked(homeTabGroup.getChildId(checkedId));
        homeTabGroup.setOnTabCheckChangedListener(this);
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        return fragmentActivity.getSupportFragmentManager().beginTransaction();
    }

    // 切换tab
    private void showTab(int idx, FragmentTransaction ft) {
        // 隐藏当前的tab
        Fragment fragment = fragments.get(currentTab);
        if (fragment != null) {
            ft.hide(fragment);
        }

        // 根据下标查找需要显示的tab
        currentTab = idx;
        Fragment nextFragment = fragments.get(idx);
        if (nextFragment != null) {
            if (!nextFragment.isAdded()) {
                // 如果fragment还没有added，则添加到Fragment管理器中
                ft.add(fragmentContentId, nextFragment, nextFragment.getClass().getSimpleName());

                if (nextFragment.isDetached()) {
                    // 恢复之前被detach的fragment
                    ft.attach(nextFragment);
                }
            } else {
                // 如果fragment已经added, 则显示该fragment
                ft.show(nextFragment);
            }
        }
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(ViewGroup radioGroup, int checkedId, int index) {
        }
    }

    @Override
    public void onTabCheckChanged(ViewGroup radioGroup, int checkedId) {
        // Maps the clicked view id back to its position: with children ids A, B, C, D and
        // checkedId C, i is 2 and fragments.get(2) is shown. If no child matches, nothing changes.
        for (int i = 0; i < radioGroup.getChildCount(); ++i) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                FragmentTransaction ft = obtainFragmentTransaction(i);
                // The extra listener runs before the transaction is filled and committed, so at
                // that point getCurrentFragment still returns the old tab.
                OnRgsExtraCheckedChangedListener listener = onRgsExtraCheckedChangedListener;
                if (listener != null) {
                    listener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                showTab(i, ft);
                ft.commitAllowingStateLoss();
                break;
            }
        }
    }

    /**
     * Only replaces the list; fragments already added stay in the container, and currentTab is
     * kept as a position into the new list.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    /**
     * Takes a position and simulates a click, so it goes through the same path as a user tap; the
     * position of the tab already checked, or one out of range, has no effect.
     */
    public void setShowTab(int checkedId) {
        homeTabGroup.onPerformClick(checkedId);
    }

}
