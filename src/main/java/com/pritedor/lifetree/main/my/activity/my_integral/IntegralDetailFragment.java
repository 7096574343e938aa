/*
 * Shows the points history as a paged list and reports the current points total to whatever parent
 * registered an OnIntegralRefreshListener. A first load, a swipe and a "1" event on EventBus each
 * call loadData(true); scrolling to the end calls loadData(false). The presenter replies through
 * setData for a fresh list or upDateAdd for an appended page, and both pass the total upward. The
 * fragment is registered on EventBus when its view is built and unregistered in onDestroy.
 */
package com.pritedor.lifetree.main.my.activity.my_integral;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.my.adapter.MyIntegralAdapter;
import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegralDetailContract;
import com.pritedor.lifetree.main.my.mvp.presenter.IntegralDetailPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分详情
 */
public class IntegralDetailFragment extends BaseTreeLceFragment<SwipeRefreshLayout, IntegralEntity, IntegralDetailContract.View, IntegralDetailPresenterImpl>
        implements IntegralDetailContract.View {

    private SwipeRefreshLayout mContentView;
    private RecyclerView mRcv;
    private MyIntegralAdapter mMyIntegralAdapter;
    /**
     * Set by setListener and may stay null; in that case totals are simply not passed upward.
     */
    private OnIntegralRefreshListener mListener;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        // Registered here and removed in onDestroy. Between the two, String events posted on the
        // default bus reach onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        mContentView = (SwipeRefreshLayout) view.findViewById(R.id.contentView);
        mContentView.setColorSchemeResources(R.color.colorAccent);
        mRcv = (RecyclerView) view.findViewById(R.id.rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mMyIntegralAdapter = new MyIntegralAdapter(mContext, null, true);
        mRcv.setAdapter(mMyIntegralAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initEvent(View view) {
        mRcv.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Skips the request while one is in flight or once the adapter reports the last
                // page, so repeated scroll callbacks near the bottom do not stack up page
                // requests.
                if (getPresenter().isLoading()) {
                    return;
                } else if (mMyIntegralAdapter.isLoadAll()) {
                    return;
                } else {
                    loadData(false);
                }
            }
        }));
        mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Only a failed refresh stops the spinner and shows the list again; a failed page load
        // leaves the view as it was. The throwable's message is returned.
        if (pullToRefresh) {
            contentView.setRefreshing(false);
            showContent();
        }
        return e.getMessage();
    }

    @Override
    public void setData(IntegralEntity entity) {
        // A result that arrives once the fragment's view is gone is dropped. The parent total, the
        // list and the spinner all stay unchanged.
        if (getView() != null) {
            //通知父级刷新积分值
            if (mListener != null) {
                mListener.refresh(entity.getIntegral());
            }
            //刷新内视图
            mMyIntegralAdapter.upDate(entity.getList());
            mContentView.setRefreshing(false);
            showContent();
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @NonNull
    @Override
    public IntegralDetailPresenterImpl createPresenter() {
        return new IntegralDetailPresenterImpl();
    }

    @Override
    public void upDateAdd(IntegralEntity entity) {
        // The total is passed upward with every appended page as well, so the parent shows the
        // value from the most recent reply.
        if (mListener != null) {
            mListener.refresh(entity.getIntegral());
        }
        mMyIntegralAdapter.upDateAdd(entity.getList());
    }

    /**
     * 父布局的刷新监听器
     */
    public interface OnIntegralRefreshListener {
        void refresh(String integral);
    }

    public void setListener(OnIntegralRefreshListener mListener) {
        this.mListener = mListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the exact string "1" triggers a reload; any other String posted on the bus is
        // ignored. MyIntegralActivity posts "1" when TransportMessageActivity returns.
        if ("1".equals(event)) {
            loadData(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
