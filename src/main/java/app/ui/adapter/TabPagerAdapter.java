/*
 * Pages a fixed list of fragments in a tabbed pager, taking page count and content from the list
 * and tab titles from a separate array.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	ArrayList<Fragment> fragments;

	/**
	 * Must be called before the pager asks for titles, with at least as many entries as fragments.
	 * Otherwise getPageTitle fails on a null array or an index beyond its end.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public TabPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		fm.beginTransaction().commitAllowingStateLoss();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
