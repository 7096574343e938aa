/*
 * Shows points-mall items in a two-column grid with pull-to-refresh, load-more paging and an error
 * view, and opens IntegralGoodsDetailsActivity with the tapped item's id. Requests go to the
 * presenter as loadData(pullToRefresh, isFirst), and getPager and getCurrentCounter expose the
 * page number and page size as strings. setData handles a first or refreshed page, upDateAdd
 * handles an appended page, and showError handles a failure. currentPage is shared by all of these
 * paths: each successful answer moves it forward one page, and a pull-to-refresh resets it to 1
 * while remembering the old value so a failed refresh can restore it.
 */
package com.pritedor.lifetree.main.discover.mall.view.integral_mall;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.IntegralGoodsListAdapter;
import com.pritedor.lifetree.main.discover.mall.adapter.MyLoadMoreView;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.IntegralGoodsListPresenterImpl;
import com.pritedor.lifetree.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 描述：商城积分商品界面
 */
public class IntegralGoodsListAcivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<IntegralGoods>, IntegralGoodsListContract.View, IntegralGoodsListPresenterImpl>
        implements IntegralGoodsListContract.View {
    /**
     * 列表适配器
     */
    private IntegralGoodsListAdapter mIntegralGoodsListAdapter;
    /**
     * recycle
     */
    private RecyclerView mRecyclerView;

    /**
     * Next page number to request. setData and upDateAdd each add one after a result, so once the
     * first page arrives it is 2, and the first load-more asks for page 2, which then makes it 3.
     */
    private int currentPage = 1;

    /**
     * Page to go back to if a pull-to-refresh fails and the current list stays shown.
     */
    private int pageBeforeRefresh = 1;


    /**
     * Page size, handed out as the string "10" by getCurrentCounter.
     */
    private int showCount = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_goods_list;
    }

    @Override
    protected void initView() {
        // setTitleBar returns a view from which the right text button is looked up and restyled as
        // the exchange-list link: size 13, 4 ems wide, one line.
        TextView tvTitle = setTitleBar(R.id.tb_title, getString(R.string.text_integral_mall), true, false, true, new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View v) {
                startActivity(ChangeListActivity.class);
            }

            @Override
            public void onRightButtonClick(View v) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        }).findViewById(R.id.tv_right_text);
        tvTitle.setText(R.string.text_change_list);
        tvTitle.setTextSize(13);
        tvTitle.setEms(4);
        tvTitle.setLines(1);

        // Tapping the error view repeats the first-load request.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mRecyclerView = findViewById(R.id.rv_goodslist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with no data; setData fills it.
        mIntegralGoodsListAdapter = new IntegralGoodsListAdapter(R.layout.item_integral_goods, null);
        //自定义Footer
        mIntegralGoodsListAdapter.setLoadMoreView(new MyLoadMoreView());
        mIntegralGoodsListAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(mIntegralGoodsListAdapter);
    }

    @Override
    protected void initData() {
        // First load: pullToRefresh and isFirst are both true, so a failure here shows the error
        // view.
        getPresenter().loadData(true, true);
        contentView.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initEvent() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1; the old page is saved in case the refresh
                // fails.
                pageBeforeRefresh = currentPage;
                currentPage = 1;
                presenter.loadData(true, false);
            }
        });
        mIntegralGoodsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more passes both flags as false, so a failure marks the footer as failed
                // and leaves currentPage unchanged.
                presenter.loadData(false, false);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IntegralGoodsListAcivity.this, IntegralGoodsDetailsActivity.class);
                // The id is read from the adapter's data at the tapped position, so it matches the
                // item on screen.
                intent.putExtra("id", ((IntegralGoods) (adapter.getData().get(position))).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void upDateAdd(List entities) {
        // The page moves on even for an empty result; loadMoreEnd then puts the footer into its
        // end state.
        currentPage++;

        if (entities != null && entities.size() > 0) {
            mIntegralGoodsListAdapter.addData(entities);
            mIntegralGoodsListAdapter.loadMoreComplete();
        } else {
            mIntegralGoodsListAdapter.loadMoreEnd();
        }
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
    public void showError(boolean pullToRefresh, boolean isFirst, String message) {
        toast(message);
        // A first-load failure shows the error view. A pull-to-refresh failure stops the spinner
        // and keeps the current list. A load-more failure marks the footer as failed.
        if (isFirst) {
            // Passes the message to the base class's two-argument error handling.
            showError(new Throwable(message), false);
        } else {
            if (pullToRefresh) {
                // Example: with three pages loaded, currentPage was 4; the refresh set it to 1,
                // and this puts it back to 4 so the next load-more still asks for page 4.
                currentPage = pageBeforeRefresh;
                contentView.setRefreshing(false);
                showContent();
            } else {
                mIntegralGoodsListAdapter.loadMoreFail();
            }
        }
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Shows the content and stops the spinner, then returns an empty string as the message.
        showContent();
        contentView.setRefreshing(false);
        return "";
    }




    /**
     * Centered size-25 text filling its parent, used as the placeholder when a first or refreshed
     * page is empty.
     */
    public View getEmptyView(){
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无商品");
        textView.setTextSize(25);
        return textView;
    }
    @Override
    public void setData(List<IntegralGoods> data) {
        dismissProgressDialog();
        // Once a first or refreshed page is set, currentPage becomes 2 for the next load-more.
        currentPage++;
        contentView.setRefreshing(false);
        showContent();
        if (data != null && data.size() > 0) {
            mIntegralGoodsListAdapter.setNewData(data);
        } else {
            // An empty or null result clears the list and swaps in the placeholder view.
            mIntegralGoodsListAdapter.setNewData(null);
            mIntegralGoodsListAdapter.setEmptyView(getEmptyView());
        }
    }




    @NonNull
    @Override
    public IntegralGoodsListPresenterImpl createPresenter() {
        return new IntegralGoodsListPresenterImpl();
    }
}
