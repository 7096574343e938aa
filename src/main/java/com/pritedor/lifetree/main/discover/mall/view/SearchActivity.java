/*
 * A goods screen built on the LCE base. It reuses the all-goods list layout, with a back button, a
 * search button, a sort indicator and a two-column grid. Loading goes through loadData, which asks
 * the presenter and then, 1500 ms later, either shows the content or stops the refresh spinner.
 */
package com.pritedor.lifetree.main.discover.mall.view;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.GoodsAdapter;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.SearchContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.SearchPresenterImpl;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsDetailsActivity;
import com.pritedor.lifetree.widget.GoodsIndicator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class SearchActivity extends BaseTreeLceActivity<SwipeRefreshLayout,SearchContract.Model,
        SearchContract.View,SearchPresenterImpl> implements SearchContract.View,View.OnClickListener,
        GoodsIndicator.OnGoodsIndicatorItemClickListener {
    private RecyclerView mRecyclerview;
    private GoodsAdapter mGoodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_goods_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_left_btn).setOnClickListener(this);
        findViewById(R.id.tv_right_btn).setOnClickListener(this);
        GoodsIndicator goodsIndicator = (GoodsIndicator) findViewById(R.id.goodsIndicator);
        goodsIndicator.setOnGoodsIndicatorItemClickListener(this);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerview.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initEvent() {
        // A swipe calls loadData(false), so its delayed step only stops the spinner; the first
        // loadData(true) from initData shows the content instead.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadData(false);
            }
        });
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen without any extras, whereas MallActivity passes proId.
                startActivity(AllGoodsDetailsActivity.class);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            case R.id.tv_right_btn:
                // The right button only shows a toast; it starts no search.
                toast("搜索");
                break;
        }
    }

    @Override
    public void upDate(List entities) {

    }

    @Override
    public void upDateAdd(List entities) {

    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public int getCurrentCounter() {
        return 0;
    }


    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The exception message is returned as is, so it can be null.
        return e.getMessage();
    }

    @Override
    public void setData(SearchContract.Model data) {

    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        presenter.loadData(pullToRefresh);
        // The delay is fixed at 1500 ms and does not wait for the presenter's reply.
        contentView.postDelayed(new Runnable() {
            @Override public void run() {
                if (pullToRefresh) {
                    showContent();
                } else {
                    ((SwipeRefreshLayout) contentView).setRefreshing(false);
                }
            }
        }, 1500);
    }

    @Override
    public void GoodsIndicatorItemClick(int type, boolean downOrUp) {

    }

    @NonNull
    @Override
    public SearchPresenterImpl createPresenter() {
        return new SearchPresenterImpl(2);
    }
}
