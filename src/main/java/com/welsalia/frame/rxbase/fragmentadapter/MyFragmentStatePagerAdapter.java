/*
 * Feeds a ViewPager from a fragment list and a parallel title list. The count comes from the
 * fragments, so titles need at least as many entries. getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager destroy and rebuild its pages.
 */
package com.welsalia.frame.rxbase.fragmentadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> listFragment = new ArrayList<>();
    private ArrayList<String> fragmentTitles =  new ArrayList<>();
    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Both lists are kept by reference, so later edits show after notifyDataSetChanged.
     */
    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> listFragment, ArrayList<String> fragmentTitles) {
        super(fm);
        this.listFragment = listFragment;
        this.fragmentTitles = fragmentTitles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
