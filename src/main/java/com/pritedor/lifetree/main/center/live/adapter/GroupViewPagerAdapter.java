package com.pritedor.lifetree.main.center.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritedor.lifetree.main.center.live.view.fragment.AddGroupFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.MyGroupFragment;

/**
 * Pages of the group tab, in the order of GroupCustomTabLayout: 0 my squad, 1 join a squad.
 */
public class GroupViewPagerAdapter extends FragmentPagerAdapter {

    public GroupViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MyGroupFragment() : new AddGroupFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
