/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager inside a SwipeRefreshLayout and
 * forwards two events to one listener. A pull-to-refresh gesture calls onRefresh. When scrolling
 * stops with the last adapter item visible and the item count above loadMoreLimit, onLoadMore is
 * called. Callers end the spinner with setRefresh(false), and reach the list through setAdapter or
 * getRecyclerView.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritedor.lifetree.R;

/**
 * 自定义一个分页 接口
 *
 */

public class RLListPager extends FrameLayout {

    private static final String TAG = "RLListPager";
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private OnRLRefreshAndLoadMoreListener mListener;
    /**
     * Item counts at or below this value never trigger onLoadMore. The default is 5.
     */
    private int loadMoreLimit=5;

    public RLListPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public RLListPager(Context context) {
        this(context,null);
    }
    public RLListPager(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {
        //创建一个下拉刷新控件
        mRefreshLayout = new SwipeRefreshLayout(getContext());
        //设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());
        //设置刷新控件显示的位置 80dp距离
        mRefreshLayout.setProgressViewOffset(true,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,80,getResources().getDisplayMetrics()));
        //设置刷新动画的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorGreen);

        //创建 RecyclerView
        mRecyclerView = new RecyclerView(getContext());
        //设置 RecyclerView 布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list fills the refresh layout, and the refresh layout then fills this FrameLayout.
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mRefreshLayout,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        //给 RecyclerView 添加滚动监听
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());

    }

    /**
     * The load-more check reads the layout manager as a LinearLayoutManager and keeps the first
     * one it sees.
     */
    public RecyclerView getRecyclerView(){
       return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        mRecyclerView.setAdapter(adapter);

    }

    public void setRefresh(boolean refresh){
        // Passing false stops the spinner once a refresh or load has finished.
        mRefreshLayout.setRefreshing(refresh);
    }
    public boolean isRefresh(){
       return mRefreshLayout.isRefreshing();
    }
    public int getLoamoreLimit(){
        return loadMoreLimit;
    }

    /**
     * item 个数 不大于 limit 时 不触发加载更多
     * @param limit
     */
    public void setloadmoreLimit(int limit){
        loadMoreLimit=limit;
    }

    public void scrollToPositionWithOffset(int position,int offset){

        // A LinearLayoutManager places the item at position offset pixels below the top. Other
        // layout managers jump to the position, then shift vertically by offset pixels.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A linear manager does this in one call. Other managers scroll in two steps: jump to the
        // item, then shift by offset pixels.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            mRecyclerView.scrollToPosition(position);
            mRecyclerView.scrollBy(0,offset);
        }
    }

    public void setOnRLRefreshAndLoadMoreListener(OnRLRefreshAndLoadMoreListener listener){
        mListener=listener;
    }

    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // A refresh with no listener still shows the spinner until setRefresh(false) is
            // called.
            if(mListener!=null){
                mListener.onRefresh();
            }
        }
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener{
        /**
         * Cached on the first idle event and reused afterwards.
         */
        private LinearLayoutManager mLayoutManager;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling comes to rest, so one fling gives at most one
            // onLoadMore. Each later stop at the bottom fires it again.
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                if(mLayoutManager==null){
                    mLayoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                RecyclerView.Adapter adapter=recyclerView.getAdapter();
                if(adapter!=null){
                    // With the limit at 5 and 20 items, onLoadMore fires when scrolling stops and
                    // the last visible position is 19. With 5 items it never fires.
                    int  itemCount=adapter.getItemCount();
                    //最后一个显示的 Item 是列表末尾时加载更多

                    if(itemCount>loadMoreLimit&&mLayoutManager.findLastVisibleItemPosition()==itemCount-1){
                        if(mListener!=null){
                            mListener.onLoadMore();
                        }

                    }
                }
            }
        }
    }

    public  interface OnRLRefreshAndLoadMoreListener{
        void onRefresh();
        void onLoadMore();
    }
}
