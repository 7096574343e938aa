/*
 * Supplies the two pages of a ViewPager: position 0 builds a fresh StarFragment, position 1 a
 * fresh CommentSubFragment, and any other position yields null.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pritedor.lifetree.main.center.live.view.fragment.CommentSubFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.StarFragment;

public class CommentViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    /**
     * Must equal the number of cases in getItem; a larger count would let the pager ask for a
     * position that returns null.
     */
    public static final int PAGER_COUNT = 2;

    public CommentViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fg = null;
        switch (position) {
            case 0:
                fg = new StarFragment();
                break;
            case 1:
                fg = new CommentSubFragment();
                break;
            default:
                break;
        }
        return fg;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
