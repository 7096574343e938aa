/*
 * Supplies one view pager page per live category, each page a TreeProjectFragment built from the
 * category id, with the category name as the tab title. setWXY moves a sliding tab bar to the
 * category whose id is "1".
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.view.fragment.TreeProjectFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 生涯中心
 */
public class GrowUpCenterViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<LiveCategoryBean> mList;

    public GrowUpCenterViewPagerAdapter(Context context, List<LiveCategoryBean> list, FragmentManager fm) {
        super(fm);
        mContext = context;
        // Copying into a new list keeps the page count and order fixed even if the caller later
        // changes its own list.
        mList = new ArrayList<>();
        mList.addAll(list);
    }

    /**
     * Picks the first category with id "1" and stops there; if none matches, the current tab stays
     * as it is.
     */
    public void setWXY(SlidingTabLayout mTabLayout) {
        for (int i = 0; i < mList.size(); i++) {
            LiveCategoryBean liveCategoryBean = mList.get(i);
            if (liveCategoryBean.getId().equals("1")) {
                mTabLayout.setCurrentTab(i);
                break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        String id = mList.get(position).getId();
        return TreeProjectFragment.newInstance(id);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getName();
    }
}
