/*
 * Asks a listener for the next page when the user stops scrolling at the very end of a list that
 * already holds more than 20 items. The check runs only when the scroll state turns idle, not on
 * every scroll step.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听,用于加载下一页数据
 * 数据大于20，且处于页尾则加载
 */
public class RecycleViewScrollListener extends RecyclerView.OnScrollListener {

    public final String TAG = getClass().getSimpleName();
    private LinearLayoutManager mLayoutManager;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public RecycleViewScrollListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mLayoutManager == null) {
                // The layout manager is fetched on the first idle event and reused afterwards; it
                // must be a LinearLayoutManager or a subclass of it, or the cast fails.
                mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            // With 21 items, stopping with position 20 visible triggers a load; with 20 or fewer
            // items, no load is ever requested.
            if (mLayoutManager.getItemCount() > 20 && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }
        }
    }
}
