/*
 * Supplies the five pages of a live room pager. It creates a new fragment for each position and
 * returns titles from the array given at construction. FragmentStatePagerAdapter calls getItem
 * only when a page has to be built, and it may destroy pages and rebuild them later, so each call
 * returns a fresh instance.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.pritedor.lifetree.main.center.live.view.fragment.ClassFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.CommentFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.DynamicFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.GroupFragment;

public class LiveRoomViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "LiveRoomViewPagerAdapte";
    private Context mContext;
    /**
     * Fixed page count. The pager asks only for positions 0 to 4, and the titles array needs at
     * least this many entries or getPageTitle throws.
     */
    private static final int PAGER_SIZE = 5;
    private String[] titles;

    public LiveRoomViewPagerAdapter(Context context, String[] titles, FragmentManager fm) {
        super(fm);
        mContext = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fg = null;
        switch (position) {
            case 0:
                fg = new ClassFragment();
                break;
            case 1:
                fg = new GroupFragment();
                break;
            case 2:
                fg = new CommentFragment();
                break;
            case 3:
                fg = new DynamicFragment();
                break;
            case 4:
                // The last page is a plain, empty Fragment.
                fg = new Fragment();
                break;
        }
        return fg;
    }

    @Override
    public int getCount() {
        return PAGER_SIZE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.d(TAG, "title: " + titles[position]);
        return titles[position];
    }
}
