/*
 * Supplies the three pages of the voice live room pager, creating a new fragment each time the
 * pager asks for a position. It provides no page titles.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pritedor.lifetree.main.center.live.view.fragment.ClassFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.CommentSubFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.StarFragment;

public class VoiceLiveRoomViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Public so other code can use the same page count. getItem returns null for any position past
     * 2, so this count must match the switch below.
     */
    public static final int PAGER_COUNT = 3;
    private Context mContext;

    public VoiceLiveRoomViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fg = null;
        switch (position) {
            case 0:
                fg = new ClassFragment();
                break;
            case 1:
                fg = new CommentSubFragment();
                break;
            case 2:
                fg = new StarFragment();
                break;
        }
        return fg;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
