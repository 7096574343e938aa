/*
 * Shows two fixed pages of emoji grids cut from one shared bean list, and maps grid clicks back to
 * indices in that list. Page 0 holds beans 0 to 46; its last cell is drawn as delete. Page 1 holds
 * beans from 46 up to the end of the list, followed by an added delete bean. Clicks reach the
 * optional OnEmojItemClick as either an emoji (with its index in the full list and its text) or a
 * delete.
 */
package com.pritedor.imlibs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pritedor.imlibs.R;
import com.pritedor.imlibs.bean.EmojBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 表情页 ViewPagerAdapter
 */
public class EmojViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "EmojViewPagerAdapter";

    private Context mContext;

    private List<EmojBean> mList;

    public EmojViewPagerAdapter(Context context, List<EmojBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Always two pages, whatever the list length.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its inflated root view, so an identity check matches them.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every instantiation builds a fresh grid and adapter for that page; destroyItem removes
        // the view from the container again.
        View emojView = View.inflate(mContext, R.layout.item_vp_emoj, null);
        GridView gvEmoj = (GridView) emojView.findViewById(R.id.gv_emoj);
        gvEmoj.setAdapter(new EmojGradViewAdapter(mContext, getPagerEmojList(position)));
        gvEmoj.setOnItemClickListener(new MyOnItemClickListener(position));
        container.addView(emojView);
        return emojView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private List<EmojBean> getPagerEmojList(int position) {
        List<EmojBean> pagerEmojList = new ArrayList<>();
        // Page 0 copies indices 0 to 46, so the list needs at least 47 beans.
        if (position == 0) {
            for (int i = 0; i < 47; i ++) {
                pagerEmojList.add(mList.get(i));
            }
        } else if (position == 1) {
            int size = mList.size();
            // The loop runs one step past the end so that i == size appends the delete bean. With
            // 149 beans, page 1 gets beans 46 to 148 at positions 0 to 102 and the delete bean at
            // position 103.
            for (int i = 46; i < size + 1; i ++) {
                if (i == size) {
                    Log.e(TAG, "getPagerEmojList: " + i);
                    pagerEmojList.add(new EmojBean(R.drawable.emo_delete_normal, ""));
                } else {
                    pagerEmojList.add(mList.get(i));
                }
            }
        }
        return pagerEmojList;
    }

    public interface OnEmojItemClick {
        void onEmojClick(View view, int position, String emojText);
        void onDeleteClick();
    }
    /**
     * Optional; when unset, clicks are only logged.
     */
    private OnEmojItemClick mOnEmojItemClick;
    public void setOnEmojItemClick(OnEmojItemClick onEmojItemClick) {
        this.mOnEmojItemClick = onEmojItemClick;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The page index this listener was created for; it selects the page's offset into mList.
         */
        private int pager;

        public MyOnItemClickListener(int pager) {
            this.pager = pager;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "pager: " + pager + " position: " + position);
            if (mOnEmojItemClick != null) {
                if (pager == 0) {
                    // On page 0, a grid position is also an index into mList, and 46 is the delete
                    // cell.
                    if (position == 46) {
                        mOnEmojItemClick.onDeleteClick();
                    } else {
                        mOnEmojItemClick.onEmojClick(view, position, mList.get(position).getText());
                    }
                } else if (pager == 1) {
                    Log.e(TAG, "onItemClick: " + position);
                    // Page 1 positions are shifted by 46, so position 10 maps to mList index 56.
                    // Position 103 is the delete cell, which matches the appended delete bean only
                    // when the list holds 149 beans.
                    if (position == 103) {
                        mOnEmojItemClick.onDeleteClick();
                    } else {
                        mOnEmojItemClick.onEmojClick(view, position + 46, mList.get(position + 46).getText());
                    }
                }
            }
        }
    }

}
