/*
 * Shows one paged list inside the tweet-earnings screen, holding either orders or members as
 * chosen by the int stored in its arguments. The type picks the adapter in initView, and getType
 * exposes it so the presenter can tell which list to fetch. A full load (pull-to-refresh or first
 * open) replaces the list through setData, and a scroll-triggered load appends through upDateAdd.
 * The presenter's isLoading flag and the adapter's isLoadAll flag gate further page requests.
 */
package com.pritedor.lifetree.main.my.activity.my_twitter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.my.adapter.TwitterMemberAdapter;
import com.pritedor.lifetree.main.my.adapter.TwitterOrderAdapter;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterListContract;
import com.pritedor.lifetree.main.my.mvp.presenter.MyTwitterListPresenterImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 订单 or 成员
 */

public class MyTwitterFragment extends BaseTreeLceFragment<SwipeRefreshLayout, List<?>, MyTwitterListContract.View,
        MyTwitterListPresenterImpl> implements MyTwitterListContract.View {

    /**
     * The SwipeRefreshLayout that setData and onRefresh use; it is filled in initView.
     */
    private SwipeRefreshLayout mContentView;
    private BaseRecycleAdapter mAdapter;
    private RecyclerView mRcv;

    // 订单类型  成员类型：
    public static final int TYPE_ORDER = 0;
    /**
     * Values stored under KEY; getType compares against TYPE_ORDER only, so any other value gets
     * the member adapter.
     */
    public static final int TYPE_MEMBER = 1;
    /**
     * Source-retained marker on newInstance's parameter; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    private static final String KEY = "type";

    /**
     * Creates the only kind of instance for which getType works: it reads the arguments set here,
     * and getArguments() is null otherwise.
     */
    public static MyTwitterFragment newInstance(@Type int type) {
        Bundle args = new Bundle();
        args.putInt(KEY, type);
        MyTwitterFragment fragment = new MyTwitterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        mContentView = (SwipeRefreshLayout) view.findViewById(R.id.contentView);
        mContentView.setColorSchemeResources(R.color.colorAccent);
        mRcv = (RecyclerView) view.findViewById(R.id.rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the list is filled by setData or upDateAdd once the
        // presenter responds.
        mAdapter = getType() == TYPE_ORDER ? new TwitterOrderAdapter(mContext, null, true) :
                new TwitterMemberAdapter(mContext, null, true);
        mRcv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load is a full load with pullToRefresh true, the same as a swipe refresh, so
        // it replaces whatever the adapter holds.
        loadData(true);
    }

    @Override
    protected void initEvent(View view) {
        mRcv.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Skipping here stops repeated scroll events from firing overlapping page requests
                // or fetching past the last page.
                if (getPresenter().isLoading() || mAdapter.isLoadAll())
                    return;
                // false marks this as an append: results are expected back through upDateAdd, not
                // setData.
                loadData(false);
            }
        }));
        mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @NonNull
    @Override
    public MyTwitterListPresenterImpl createPresenter() {
        return new MyTwitterListPresenterImpl();
    }

    @Override
    public int getType() {
        return getArguments().getInt(KEY);
    }

    @Override
    public void upDateAdd(List<?> entitys) {
        // Appends a further page to the adapter's existing items without clearing them.
        mAdapter.upDateAdd(entitys);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Stops the refresh spinner on failure so a failed pull-to-refresh does not keep spinning;
        // a null throwable yields a null message.
        contentView.setRefreshing(false);
        return e == null ? null : e.getMessage();
    }

    @Override
    public void setData(List<?> entitys) {
        // Results that arrive while the fragment is not visible are not applied, and the spinner
        // is not reset in that case.
        if (isVisible()) {
            showContent();
            mAdapter.upDate(entitys);
            mContentView.setRefreshing(false);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }
}
