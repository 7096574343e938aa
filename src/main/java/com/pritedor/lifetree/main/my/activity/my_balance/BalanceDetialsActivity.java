/*
 * Shows the balance history as a paged list under a pull-to-refresh layout. initData and each
 * swipe call loadData(true), which asks the presenter for the first page. Scrolling to the end
 * asks for the next page with loadData(false). The presenter answers through setData, which
 * replaces the adapter's rows and stops the spinner, or through upDateAdd, which appends a page.
 * Failures come back through getErrorMessage.
 */
package com.pritedor.lifetree.main.my.activity.my_balance;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.my.adapter.MyBalanceDetailsAdapter;
import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceDetialsContract;
import com.pritedor.lifetree.main.my.mvp.presenter.BalanceDetialsPresenterImpl;

import java.util.List;

/**
 * 余额明细界面
 */
public class BalanceDetialsActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<BalanceDetialsEntity>, BalanceDetialsContract.View, BalanceDetialsPresenterImpl> implements BalanceDetialsContract.View {

    private RecyclerView mRecyclerView;
    private MyBalanceDetailsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_details;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_Details), true, false, null);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv);
        // Starts with no rows, which arrive later from setData. The adapter also answers
        // isLoadAll, which the scroll listener reads before asking for another page.
        mAdapter = new MyBalanceDetailsAdapter(mContext, null, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // contentView is the SwipeRefreshLayout named as the first type argument of the base
        // class, so it is both the refresh spinner and the content shown by showContent.
        contentView.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initEvent() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mRecyclerView.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A scroll can report the end of the list many times while a page is still on its
                // way. These two checks stop a second request for the same page, and stop all
                // requests once the adapter reports that every page is loaded.
                if (getPresenter().isLoading()) {
                    return;
                } else if (mAdapter.isLoadAll()) {
                    return;
                } else {
                    loadData(false);
                }
            }
        }));
    }

    @NonNull
    @Override
    public BalanceDetialsPresenterImpl createPresenter() {
        return new BalanceDetialsPresenterImpl();
    }

    @Override
    public void upDateAdd(List<BalanceDetialsEntity> list) {
        mAdapter.upDateAdd(list);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Only a failed pull-to-refresh hides the spinner and shows the list again. A failed
        // next-page load leaves the view as it is. The throwable's message is returned as the text
        // to show.
        if (pullToRefresh) {
            contentView.setRefreshing(false);
            showContent();
        }
        return e.getMessage();
    }

    @Override
    public void setData(List<BalanceDetialsEntity> data) {
        contentView.setRefreshing(false);
        showContent();
        mAdapter.upDate(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }
}
