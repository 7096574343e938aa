/*
 * Lists the user's points-exchange orders with pull-to-refresh, paging and multi-select deletion
 * behind a confirm dialog. The presenter reads the page and size through getPager and
 * getCurrentCounter. It calls back into setData for a first page or refresh, upDateAdd for later
 * pages, showError with flags for failures, and delOrderListItemResult after a deletion.
 * currentPage advances on each success, and pageBeforeRefresh remembers it during a refresh so a
 * failed refresh can restore it. Selection is stored on each item bean's check flag, and the whole
 * adapter list is handed to the presenter on delete.
 */
package com.pritedor.lifetree.main.discover.mall.view.integral_mall;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.IntegralChangeListAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.main.discover.mall.helper.DelOrderDialog;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.ChangeListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.ChangeListPresenterImpl;
import com.pritedor.lifetree.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * @Describe: 兑换列表
 */

public class ChangeListActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<IntegralChangeOrderGoods>, ChangeListContract.View, ChangeListPresenterImpl> implements View.OnClickListener, ChangeListContract.View {
    private RecyclerView mRecyclerview;
    /**
     * The 1-based page to request next; it is advanced by setData and upDateAdd.
     */
    private int currentPage = 1;
    /**
     * Holds currentPage while a refresh is in flight. If pages 1 and 2 are loaded, currentPage is
     * 3; a refresh saves 3 and sets 1, and on failure it goes back to 3, so the next load-more
     * asks for page 3.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Rows per page, sent as a string by getCurrentCounter.
     */
    private int showCount = 10;
    private IntegralChangeListAdapter mIntegralChangeListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_change_list;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.tb_title, getString(R.string.text_change_the_order), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setNestedScrollingEnabled(false);
        mIntegralChangeListAdapter = new IntegralChangeListAdapter(R.layout.item_integral_change_order);
        mRecyclerview.setAdapter(mIntegralChangeListAdapter);
        findViewById(R.id.btn_del_order).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The opening load passes (true, true), the same pair the error-view retry uses; the
        // isOpen branch of showError swaps in the full error view.
        presenter.loadData(true, true);
        contentView.setColorSchemeResources(R.color.colorAccent);

    }

    @Override
    protected void initEvent() {
        //下拉刷新
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is saved before the reset so that showError can undo it if the refresh
                // fails.
                pageBeforeRefresh = currentPage;
                currentPage = 1;
                presenter.loadData(true, false);
            }
        });
        //上拉加载
        mIntegralChangeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more passes (false, false), so a failure only marks load-more as failed.
                presenter.loadData(false, false);
            }
        });

        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose shipping status is "2" cannot be selected; any other value toggles
                // the row's check flag.
                if ("2".equals(mIntegralChangeListAdapter.getData().get(position).getShipping_status())) {
                    toast("该商品还未发货您暂时无法选中删除，请重新选择");
                } else {
                    // The bean's flag is flipped first and the clicked row's iv_check is then set
                    // from it directly, keeping the icon and the data in step without rebinding
                    // the row.
                    mIntegralChangeListAdapter.getData().get(position).setCheck(!mIntegralChangeListAdapter.getData().get(position).isCheck());
                    view.findViewById(R.id.iv_check).setSelected(mIntegralChangeListAdapter.getData().get(position).isCheck());
                }
            }
        });
        // Clicks on the error view go to onClick, which repeats the opening load.
        errorView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.errorView:
                presenter.loadData(true, true);
                break;
            case R.id.btn_del_order:
                //删除订单
                final DelOrderDialog delOrderDialog = new DelOrderDialog(this);
                delOrderDialog.setMessage(getString(R.string.text_del_order));
                delOrderDialog.setYesOnclickListener("确定", new DelOrderDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        showProgressDialog("删除中");
                        // The full list is passed, not only the checked rows; each bean's check
                        // flag marks what to delete.
                        List<IntegralChangeOrderGoods> data = mIntegralChangeListAdapter.getData();

                        presenter.delOrderListItem(data);
                        delOrderDialog.dismiss();
                    }
                });
                delOrderDialog.setNoOnclickListener("取消", new DelOrderDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        delOrderDialog.dismiss();
                    }
                });
                delOrderDialog.show();
                break;
        }
    }

    @Override
    public void delOrderListItemResult(boolean isSecc, List<IntegralChangeOrderGoods> newData, String msg) {
        dismissProgressDialog();
        if (isSecc) {
            // The list is replaced with what the presenter returns only on success; the message is
            // shown either way.
            mIntegralChangeListAdapter.setNewData(newData);
        }
        toast(msg);
    }

    @Override
    public void loadData(boolean pullToRefresh) {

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
    public void upDateAdd(List<IntegralChangeOrderGoods> ret) {
        // The page advances even when no rows came back; an empty or null result ends load-more.
        currentPage++;
        if (ret != null && ret.size() > 0) {
            mIntegralChangeListAdapter.addData(ret);
            mIntegralChangeListAdapter.loadMoreComplete();
        } else {
            mIntegralChangeListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(boolean pullToRefresh, boolean isOpen, String msg) {
        toast(msg);
        // An opening-load failure shows the full error view. A refresh failure restores the saved
        // page and stops the spinner. A load-more failure marks the adapter as failed so the user
        // can retry.
        if (isOpen) {
            showError(new Throwable(msg), false);
        } else {
            if (pullToRefresh) {
                currentPage = pageBeforeRefresh;
                contentView.setRefreshing(false);
                showContent();
            } else {
                mIntegralChangeListAdapter.loadMoreFail();
            }
        }
    }

    @NonNull
    @Override
    public ChangeListPresenterImpl createPresenter() {
        return new ChangeListPresenterImpl();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Returns an empty message and restores the content view; showError has already shown the
        // text as a toast before it forwards here.
        showContent();
        contentView.setRefreshing(false);
        return "";
    }

    @Override
    public void setData(List<IntegralChangeOrderGoods> ret) {
        // Also ends the delete progress dialog; an empty or null result clears the list and
        // installs the empty view.
        dismissProgressDialog();
        currentPage++;
        contentView.setRefreshing(false);
        showContent();
        if (ret != null && ret.size() > 0) {
            mIntegralChangeListAdapter.setNewData(ret);
        } else {
            mIntegralChangeListAdapter.setNewData(null);
            mIntegralChangeListAdapter.setEmptyView(getEmptyView());
        }
    }

    public View getEmptyView(){
        // The empty view is inflated without a parent, so its layout params are set explicitly to
        // fill both dimensions.
        View mEmptyView=LayoutInflater.from(mContext).inflate(R.layout.item_rcv_empty,null,false);
        LinearLayout.LayoutParams  layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(layoutParams);
        return mEmptyView;
    }
}
