/*
 * Mall home screen: a pull-to-refresh, paged goods list whose adapter header holds a banner and
 * three shortcut buttons. Paging lives in currentPage, which the presenter reads through getPager.
 * setData and upDateAdd advance it after each page arrives. A refresh resets it to 1 and saves the
 * old value in pageBeforeRefresh, so showError can put it back. initData requests the banner and
 * the first page, and the refresh listener runs it again. onUpDataBannerResult fills the banner,
 * and each slide opens a web page.
 */
package com.pritedor.lifetree.main.discover.mall.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.adapter.AllGoodsAdapter;
import com.pritedor.lifetree.main.discover.mall.adapter.MyLoadMoreView;
import com.pritedor.lifetree.main.discover.mall.adapter.NetworkImageHolderView;
import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.MallHomeContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.MallHomePresenterImpl;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsDetailsActivity;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsListActivity;
import com.pritedor.lifetree.main.discover.mall.view.groupbuy.GroupBuyListActivity;
import com.pritedor.lifetree.main.discover.mall.view.integral_mall.IntegralGoodsListAcivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class MallActivity extends BaseTreeActivity<MallHomeContract.View, MallHomePresenterImpl> implements
        MallHomeContract.View, View.OnClickListener {
    private RecyclerView mMRecyclerView;
    /**
     * Next page to request; starts at 1 and goes up after every successful setData or upDateAdd.
     */
    private int currentPage = 1;
    /**
     * Saved page number, restored if a pull-to-refresh fails.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Page size handed to the presenter through getCurrentCounter.
     */
    private int showCount = 10;
    private AllGoodsAdapter mGoodsAdapter;
    private ImageView mIvLeftBtn;
    private SwipeRefreshLayout mContentView;
    private EditText mEtSeach;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initView() {
        mMRecyclerView = (RecyclerView) findViewById(R.id.rv_mall);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 takes one of the two columns and every other position takes
                // both, so the rows below it lay out one per row.
                return position == 0 ? 1 : 2;
            }
        });
        mEtSeach = (EditText) findViewById(R.id.et_seach);
        mEtSeach.setOnClickListener(this);
        mMRecyclerView.setLayoutManager(layoutManager);

        mGoodsAdapter = new AllGoodsAdapter(R.layout.item_mall_goods, this, true);

        // Must run before any banner result arrives, since it assigns mConvenientBanner.
        setHeaderView(mMRecyclerView);



        mGoodsAdapter.setLoadMoreView(new MyLoadMoreView() );
        mGoodsAdapter.openLoadAnimation(2);
        mMRecyclerView.setAdapter(mGoodsAdapter);
        mIvLeftBtn = (ImageView) findViewById(R.id.iv_left_btn);
        mIvLeftBtn.setOnClickListener(this);

        mContentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Worked case: after pages 1 and 2 load, currentPage is 3. A refresh saves 3 and sets 1;
        // if that refresh fails, this branch restores 3, so later load-more calls continue from
        // page 3. A failed load-more instead marks the adapter's footer as failed.
        mContentView.setRefreshing(false);
        toast(e.getMessage());
        if (pullToRefresh) {
            currentPage = pageBeforeRefresh;
        } else {
            mGoodsAdapter.loadMoreFail();
        }
    }

    @Override
    protected void initData() {
        presenter.getBannerData();
        loadData(true);
        // Runs again on every refresh too, because the refresh listener calls initData.
        mContentView.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initEvent() {
        mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page counter is reset here; the old list stays on screen until setData
                // replaces it.
                pageBeforeRefresh = currentPage;
                currentPage = 1;
                initData();
            }
        });
        mGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Goes to the presenter directly with false, which has the same effect as
                // loadData(false).
                presenter.loadData(false);
            }
        });
        mMRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,AllGoodsDetailsActivity.class);
                // The touch position indexes the adapter data to pick the goods id passed as
                // proId.
                String id =  mGoodsAdapter.getData().get(position).getId();
                intent.putExtra("proId", id);
                startActivity(intent);
            }
        });
    }

    private void setHeaderView(RecyclerView recyclerview) {
        View head = LayoutInflater.from(this).inflate(R.layout.item_mall_header_layout, recyclerview, false);
        mConvenientBanner = (ConvenientBanner) head.findViewById(R.id.viewpager_mall);
        initMallMenu(head);
        mGoodsAdapter.addHeaderView(head);
    }

    private void initMallMenu(View head) {
        TextView btnGroupBuy = (TextView) head.findViewById(R.id.tv_groupbuying_btn);
        btnGroupBuy.setOnClickListener(this);
        TextView btnIntegral = (TextView) head.findViewById(R.id.tv_integral_btn);
        btnIntegral.setOnClickListener(this);
        TextView btnAllGoods = (TextView) head.findViewById(R.id.tv_allgoods_btn);
        btnAllGoods.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            case R.id.et_seach:
                startActivity(AllGoodsListActivity.class);
                break;
            case R.id.tv_groupbuying_btn:
                //拼团
                startActivity(GroupBuyListActivity.class);
                break;
            case R.id.tv_integral_btn:
                //积分
                startActivity(IntegralGoodsListAcivity.class);
                break;
            case R.id.tv_allgoods_btn:
                //全部商品
                startActivity(AllGoodsListActivity.class);
                break;
        }
    }

    @Override
    public void setData(List<AllGoodsListBean> data) {
        dismissProgressDialog();
        // Advanced on each successful first page, so after a refresh it becomes 2 and the next
        // load-more asks for page 2.
        currentPage++;
        mContentView.setRefreshing(false);
        showContent();
        if(data != null && data.size()>0){ //判断列表数据不能为null，不然在下面判断时会报错
            mGoodsAdapter.setNewData(data);
        }else {
            // An empty or null result clears the list and shows the centred text from
            // getEmptyView.
            mGoodsAdapter.setNewData(null);
            mGoodsAdapter.setEmptyView(getEmptyView());
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }


    /**
     * A new full-size centred TextView is built on each call.
     */
    public View getEmptyView() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无商品");
        textView.setTextSize(25);
        return textView;
    }


    @NonNull
    @Override
    public MallHomePresenterImpl createPresenter() {
        return new MallHomePresenterImpl();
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
    public void upDateAdd(List<AllGoodsListBean> entities) {
        currentPage++;
        // A non-empty page is appended and the footer is made ready for more. An empty or null
        // page ends loading more. currentPage goes up in both cases.
        if(entities != null && entities.size()>0){ //判断列表数据不能为null，不然在下面判断时会报错
            mGoodsAdapter.addData(entities);
            mGoodsAdapter.loadMoreComplete();
        }else {
            mGoodsAdapter.loadMoreEnd();
        }
    }

    private ConvenientBanner mConvenientBanner;

    @Override
    public void onUpDataBannerResult(boolean isSuccess, final List<FocusBean> bean, String errmsg) {
        if (isSuccess) {
            // Slides turn every 5000 ms with the indicator dots hidden; the alignment, transformer
            // and click listener are then applied to the same banner.
            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bean).setPointViewVisible(false).
                    startTurning(5000);
            // 设置指示器的方向
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            //设置翻页的效果，不需要翻页效果可用不设
            mConvenientBanner.setPageTransformer(new AccordionTransformer());
            // 点击事件
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击跳转
                    Intent intent = new Intent(mContext, GeneralizeWebActivity.class);
                    intent.putExtra("title", bean.get(position).getTitle());
                    // The intent is started only when the clicked slide has a non-null jumpurl,
                    // which is passed as url along with the title.
                    if (bean != null) {
                        if (bean.get(position) != null) {
                            FocusBean focusBean = bean.get(position);
                            if (focusBean.getJumpurl() != null) {
                                intent.putExtra("url", focusBean.getJumpurl());
                                mContext.startActivity(intent);

                            }
                        }
                    }
                }
            });

        }


    }
}
