/*
 * Shows the points rules as a single list that can be refreshed by swiping. initData and each
 * swipe call loadData, which asks the presenter for the rules. The presenter hands them back
 * through setData, which replaces the adapter's rows, stops the spinner and shows the content.
 */
package com.pritedor.lifetree.main.my.activity.my_integral;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.my.adapter.IntegralRulesAdapter;
import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegrationRuleContract;
import com.pritedor.lifetree.main.my.mvp.presenter.IntegrationRulePresenterImpl;

import java.util.List;

/**
 * 积分规则
 */
public class IntegrationRuleActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<IntegralRuleEntity>, IntegrationRuleContract.View, IntegrationRulePresenterImpl> implements IntegrationRuleContract.View {

    private RecyclerView mRecyclerView;
    private IntegralRulesAdapter mIntegralRulesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    protected void initView() {
        // The window status bar color can only be set from Lollipop on, so older devices keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorLightBlack));
        }
        initStyle(false);
        setTitleBarDark(R.id.title_bar, getString(R.string.text_integration_rule), true, false, null);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv);
        // Starts empty. Rows come only from setData, because no scroll listener pages this list.
        mIntegralRulesAdapter = new IntegralRulesAdapter(mContext, null, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mIntegralRulesAdapter);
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
                loadData(true);
            }
        });
    }

    @NonNull
    @Override
    public IntegrationRulePresenterImpl createPresenter() {
        return new IntegrationRulePresenterImpl();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // No message is produced for a failure, whether or not it came from a refresh.
        return null;
    }

    @Override
    public void setData(List<IntegralRuleEntity> data) {
        contentView.setRefreshing(false);
        mIntegralRulesAdapter.upDate(data);
        showContent();

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The pull-to-refresh flag is not passed on, so the first load and each swipe make the
        // same presenter call.
        getPresenter().loadData();
    }


}
