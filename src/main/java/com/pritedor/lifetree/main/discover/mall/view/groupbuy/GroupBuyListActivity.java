/*
 * Shows a paged list of group-buy goods under an image banner; tapping a row opens that product's
 * detail screen and tapping a banner page opens its web page. The presenter reads its request
 * parameters back from this view through getCurrentPage, getShowCount, getToken, getGoods_type and
 * getGoods_param. It reports results through setData, addData, showError and onUpDataBannerResult.
 * currentPage is the shared paging state: pull-to-refresh resets it to 1 and each delivered page
 * advances it, so the next request asks for the following page. initEvent relies on initView
 * having already created contentView and the adapter it attaches listeners to.
 */
package com.pritedor.lifetree.main.discover.mall.view.groupbuy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.adapter.GroupBuyListAdapter;
import com.pritedor.lifetree.main.discover.mall.adapter.NetworkImageHolderView;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.GroupBuyListPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.List;

/**
 * @Describe: 团购商品列表
 */

public class GroupBuyListActivity extends BaseTreeActivity<GroupBuyListContract.View, GroupBuyListPresenterImpl> implements GroupBuyListContract.View {
    /**
     * Holds the list rows and the banner header; click handlers and the load-more listener read
     * items from it.
     */
    private GroupBuyListAdapter mGroupBuyListAdapter;
    /**
     * The 1-based page number sent to the presenter. setData and addData advance it, and refresh
     * resets it. For example, the first load moves it from 1 to 2, so the next load-more requests
     * page 2.
     */
    private int currentPage = 1;
    /**
     * The pull-to-refresh container; its spinner is stopped in setData and in showError.
     */
    private SwipeRefreshLayout contentView;
    private RecyclerView mRecyclerView;
    /**
     * The banner inside the list header; it stays empty until onUpDataBannerResult delivers a
     * non-empty list.
     */
    private ConvenientBanner convenientBanner;

    //layout_group_goods_list
    protected int getLayoutId() {
        return R.layout.layout_group_goods_list;
    }

    protected void initView() {
        setTitleBar(R.id.tb_title, getResources().getString(R.string.text_group_buy), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        //初始化
        initCentenrView();

    }

    /**
     * 初始化内容view
     */
    private void initCentenrView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goodslist);
        contentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive later through setData and addData.
        mGroupBuyListAdapter = new GroupBuyListAdapter(R.layout.item_groupbuy_goods, null, mContext);
        //添加头布局
        setHeaderView(mRecyclerView);
        mRecyclerView.setAdapter(mGroupBuyListAdapter);
        //商品列表点击
        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row opens the detail screen for that row's goods id, passed under the
                // key "proId".
                Intent intent = new Intent(GroupBuyListActivity.this,GroupBuyGoodsDetailsActivity.class);
                intent.putExtra("proId",mGroupBuyListAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A click on a child view inside a row leads to the same detail screen as a row
                // tap.
                Intent intent = new Intent(GroupBuyListActivity.this,GroupBuyGoodsDetailsActivity.class);
                intent.putExtra("proId",mGroupBuyListAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    protected void initData() {
        // The first load uses the same true flag as pull-to-refresh, with currentPage still at its
        // initial value of 1.
        loadData(true);
        //获取banner广告
        presenter.getBannerData();
    }

    protected void initEvent() {
        //下拉刷新
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the request so that the result replaces the list
                // through setData; a successful refresh then leaves the page at 2.
                currentPage = 1;
                loadData(true);
            }
        });
        mGroupBuyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests whatever page the last successful load left in currentPage.
                loadData(false);
            }
        });
    }

    private void setHeaderView(RecyclerView viewById) {
        // The header is inflated against the RecyclerView for its layout params but is not
        // attached, because the adapter places it as a header row.
        View header = LayoutInflater.from(this).inflate(R.layout.item_groupbuy_viewpager, viewById, false);
        convenientBanner = (ConvenientBanner) header.findViewById(R.id.groupbuy_viewpager);
        mGroupBuyListAdapter.addHeaderView(header);
        mGroupBuyListAdapter.openLoadAnimation(3);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadData(pullToRefresh);
    }

    @NonNull
    @Override
    public GroupBuyListPresenterImpl createPresenter() {
        return new GroupBuyListPresenterImpl();
    }

    @Override
    public String getCurrentPage() {
        // Concatenating with an empty string turns the int page into the string the contract
        // expects.
        return currentPage + "";
    }

    @Override
    public String getShowCount() {
        // The page size is fixed at ten items per request.
        return "10";
    }

    @Override
    public String getToken() {
        // The token is read from the saved profile on every call, not cached here.
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    @Override
    public String getGoods_type() {
        // A fixed goods type value sent with every list request from this screen.
        return "2";
    }

    @Override
    public String getGoods_param() {
        // No extra goods parameter is sent for this list.
        return null;
    }

    @Override
    public void setData(List<GroupBuyListBean> data) {
        // The page advances before the data is checked, so even an empty first page moves it to 2.
        currentPage++;
        contentView.setRefreshing(false);
        // The whole list is replaced; this path serves the first load and every refresh.
        mGroupBuyListAdapter.setNewData(data);
        showContent();
    }

    @Override
    public void addData(List<GroupBuyListBean> data) {
        // The page advances whether or not rows came back. If page 3 returns zero rows,
        // loadMoreEnd stops further load-more requests and currentPage becomes 4.
        currentPage++;
        if (data != null && data.size() > 0) {
            mGroupBuyListAdapter.loadMoreComplete();
            mGroupBuyListAdapter.addData(data);
        } else {
            mGroupBuyListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void createOrderSuccess(CreateOrderBean createOrderBean, String orderId) {

    }

    @Override
    public void createOrderFailure(String msg) {

    }

    @Override
    public void onUpDataBannerResult(boolean isSecc, final List<FocusBean> list, String msg) {
        // The banner is filled only on success with a non-empty list; otherwise the header keeps
        // its inflated layout.
        if (isSecc) {
            if (list != null && list.size() > 0) {
                if (convenientBanner != null) {
                    // The list is final so the click listener can index into it later. Pages turn
                    // automatically every 5000 ms, with the point indicators hidden.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, list)
                            .setPointViewVisible(false)
                            //轮播间隔时间
                            .startTurning(5000);
                    convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    convenientBanner.setPageTransformer(new AccordionTransformer());
                    convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            Intent intent = new Intent(mContext, GeneralizeWebActivity.class);
                            intent.putExtra("title", list.get(i).getTitle());
                            if (list != null && list.get(i) != null) {
                                FocusBean bean = list.get(i);
                                // Only entries with a jump URL open the web page; a tap on an
                                // entry without one does nothing.
                                if (bean.getJumpurl() != null) {
                                    intent.putExtra("url", bean.getJumpurl());
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failure stops the refresh spinner and marks load-more as failed while keeping the
        // shown rows. currentPage is left unchanged, so a retry requests the same page.
        contentView.setRefreshing(false);
        showContent();
        mGroupBuyListAdapter.loadMoreFail();
    }
}
