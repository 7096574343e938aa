/*
 * Supplies a tabbed pager with one page per title string passed in. Each page is a
 * TreeCommunityFragment built from its position, and each tab label is the title at that position,
 * so the page count always equals the title array length.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritedor.lifetree.main.community.view.fragment.TreeCommunityFragment;

public class CommunityMessageViewPagerAdapter extends FragmentPagerAdapter {

    // 系统消息
    public static final int TYPE_SYSTEM_MESSAGE = 0;

    // 邀请消息
    public static final int TYPE_INVITE_MESSAGE = 1;

    // 审批消息
    public static final int TYPE_CHECK_MESSAGE = 2;

    private String[] mTitleArrays;

    public CommunityMessageViewPagerAdapter(FragmentManager fm, String[] titleArrays) {
        super(fm);
        mTitleArrays = titleArrays;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment argument is the position plus one, so position 0 builds newInstance(1) and
        // position 2 builds newInstance(3).
        return TreeCommunityFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return mTitleArrays.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArrays[position];
    }
}
