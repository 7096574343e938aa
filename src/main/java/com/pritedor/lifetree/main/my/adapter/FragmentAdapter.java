/*
 * Adapts a fixed list of fragments to a ViewPager, using the list index as the page position and
 * the matching entry in titles as the tab label.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of given fragments; titles label the tabs.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance. FragmentPagerAdapter calls this only when no fragment is
        // attached yet for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles, or a position past the end of the array, give no title instead of throwing.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
