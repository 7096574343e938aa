/*
 * Shows the mall's product list as a two-column grid with pull-to-refresh, load-more paging,
 * sorting from a GoodsIndicator and a text search. Every fetch goes through GoodsPresenterImpl,
 * and the activity exposes its query as strings through getSearchText, getListSort, getPager and
 * getCurrentCounter. A first page arrives in setData and later pages in upDateAdd. currentPage,
 * listSort and mSearchText are shared state: a refresh, a sort or a search resets currentPage to
 * 1, and each delivered page advances it by one. Tapping an item opens AllGoodsDetailsActivity
 * with that item's id.
 */
package com.pritedor.lifetree.main.discover.mall.view.allgoods;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.AllGoodsAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.GoodsPresenterImpl;
import com.pritedor.lifetree.widget.GoodsIndicator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class AllGoodsListActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<AllGoodsListBean>,
        GoodsListContract.View, GoodsPresenterImpl>
        implements GoodsListContract.View, View.OnClickListener, GoodsIndicator.OnGoodsIndicatorItemClickListener {
    private AllGoodsAdapter mGoodsAdapter;
    private RecyclerView mRecyclerview;
    /**
     * Sort code sent as a string. Values 0 to 7 pair a field with a direction, and the starting
     * value 0 is the same one the price-ascending branch sets.
     */
    private int listSort = 0;
    /**
     * 1-based page number to request next. Example: a refresh sets 1, its setData makes it 2, the
     * first load-more then asks for page 2, and upDateAdd makes it 3.
     */
    private int currentPage = 1;
    /**
     * Set by each search tap and kept for the requests that follow, including refreshes, sorts and
     * load-mores.
     */
    private String mSearchText;
    private EditText mEt_search;
    /**
     * Page size, handed out by getCurrentCounter.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_goods_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_left_btn).setOnClickListener(this);
        findViewById(R.id.tv_right_btn).setOnClickListener(this);
        mEt_search = (EditText) findViewById(R.id.et_search);
        GoodsIndicator goodsIndicator = (GoodsIndicator) findViewById(R.id.goodsIndicator);
        goodsIndicator.setOnGoodsIndicatorItemClickListener(this);
        mGoodsAdapter = new AllGoodsAdapter(R.layout.item_mall_goods, this, false);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        mGoodsAdapter.openLoadAnimation(2);
        mRecyclerview.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
        contentView.setColorSchemeResources(R.color.colorAccent);

    }

    @Override
    protected void initEvent() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the refreshed list starts at the first page instead of
                // continuing the page count.
                currentPage = 1;
                loadData(true);
            }
        });
        mGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests with false and leaves currentPage alone, so the page number already
                // advanced by setData or upDateAdd is used.
                presenter.loadData(false);
            }
        });
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, AllGoodsDetailsActivity.class);
                // The tapped position indexes the adapter's data, and that item's id is passed
                // under the key proId.
                String id = mGoodsAdapter.getData().get(position).getId();
                intent.putExtra("proId", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void GoodsIndicatorItemClick(int type, boolean downOrUp) {
        // type picks the field, and downOrUp true means descending in every branch. An unknown
        // type leaves listSort unchanged but still reloads from page 1.
        switch (type) {
            case 3:
                // 价格排序，降序 1， 升序0
                if (downOrUp) {
                    listSort = 1;
                } else {
                    listSort = 0;
                }
                break;
            case 2:
                // 销量排序：降序：2 升序：3
                if (downOrUp) {
                    listSort = 2;
                } else {
                    listSort = 3;
                }
                break;
            case 1:
                // 评论数排序：降序 4 升序：5
                if (downOrUp) {
                    listSort = 4;
                } else {
                    listSort = 5;
                }
                break;
            case 0:
                // 创建日期排序：降序：6 升序：7
                if (downOrUp) {
                    listSort = 6;
                } else {
                    listSort = 7;
                }
                break;
        }
        // A new sort always restarts from page 1. setData or an error dismisses the dialog shown below.
        currentPage = 1;
        presenter.loadData(true);
        showProgressDialog("加载中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            case R.id.tv_right_btn:
                // Trimmed so that input made only of whitespace counts as empty and gets the toast
                // instead of a request.
                mSearchText = mEt_search.getText().toString().trim();
                if (mSearchText != null && mSearchText.length() > 0) {
                    currentPage = 1;
                    presenter.loadData(true);
                    showProgressDialog("加载中...");
                } else {
                    toast("请输入搜索内容");
                }
                break;
        }
    }

    @Override
    public String getSearchText() {
        // Null until the first search tap, otherwise the last trimmed text.
        if (mSearchText != null) {
            return mSearchText;
        }
        return null;
    }

    @Override
    public String getListSort() {
        return String.valueOf(listSort);
    }

    @Override
    public String getPager() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getCurrentCounter() {
        return String.valueOf(showCount);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Clears every loading indicator this screen uses: the dialog, the refresh spinner and the
        // load-more footer, where loadMoreFail lets the user retry. It then returns the
        // exception's message.
        dismissProgressDialog();
        contentView.setRefreshing(false);
        showContent();
        mGoodsAdapter.loadMoreFail();
        return e.getMessage();
    }

    @NonNull
    @Override
    public GoodsPresenterImpl createPresenter() {
        return new GoodsPresenterImpl();
    }

    @Override
    public void setData(List<AllGoodsListBean> data) {
        dismissProgressDialog();
        // Advanced only when a result arrives, so a failed request leaves the page number
        // unchanged and a retry asks for the same page.
        currentPage++;
        contentView.setRefreshing(false);
        showContent();
        if (data != null && data.size() > 0) {
            mGoodsAdapter.setNewData(data);
        } else {
            // Clears the grid and puts in a new empty view built by getEmptyView.
            mGoodsAdapter.setNewData(null);
            mGoodsAdapter.setEmptyView(getEmptyView());
        }
    }

    @Override
    public void upDateAdd(List<AllGoodsListBean> data) {
        // Advanced even when the page is empty, and loadMoreEnd then marks the end of the list.
        currentPage++;
        if (data != null && data.size() > 0) {
            mGoodsAdapter.addData(data);
            mGoodsAdapter.loadMoreComplete();
        } else {
            mGoodsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadData(pullToRefresh);
    }

    public View getEmptyView() {
        // Builds a new full-size, centered label on each empty result.
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无商品");
        textView.setTextSize(25);
        return textView;
    }
}
