/*
 * Shows the user's tweet-earnings screen: a header with commission, order and member totals above
 * two swipeable tabs. initView links the TabLayout to the ViewPager, and initData then asks the
 * presenter to load the header figures and fills the pager with an order list and a member list.
 * The header setters and goWithdraw are the View contract callbacks, so they are how the presenter
 * writes back into this screen.
 */
package com.pritedor.lifetree.main.my.activity.my_twitter;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeActivity;
import com.pritedor.lifetree.main.my.activity.my_balance.BalanceWithdrawActivity;
import com.pritedor.lifetree.main.my.adapter.FragmentAdapter;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterContract;
import com.pritedor.lifetree.main.my.mvp.presenter.MyTwitterPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @Details 推文赚活动页面
 */

public class MyTwitterActivity extends BaseTreeActivity<MyTwitterContract.View, MyTwitterPresenterImpl> implements
        MyTwitterContract.View, View.OnClickListener {

    /**
     * Header text views; they stay empty until the presenter calls the matching set…Total method.
     */
    private TextView tvMoney;
    private TextView tvOrderTotal;
    private TextView tvMemberTotal;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_twitter;
    }

    @Override
    protected void initView() {
        initStyle(false);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        // The pager has no adapter yet at this point; initData attaches it, so initView must run
        // first.
        tablayout.setupWithViewPager(mViewPager);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
        tvMemberTotal = (TextView) findViewById(R.id.tv_member_total);
    }

    @Override
    protected void initData() {
        // The header figures are requested before the pages are built, so the totals load
        // alongside the two lists.
        getPresenter().loadData();
        // Titles are matched to fragments by position: index 0 is the order list and index 1 is
        // the member list, so both arrays must be reordered together.
        String[] titles = {"订  单", "下级成员"};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyTwitterFragment.newInstance(MyTwitterFragment.TYPE_ORDER));
        fragmentList.add(MyTwitterFragment.newInstance(MyTwitterFragment.TYPE_MEMBER));
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_goWithdraw).setOnClickListener(this);
        findViewById(R.id.tv_expand).setOnClickListener(this);
    }

    @NonNull
    @Override
    public MyTwitterPresenterImpl createPresenter() {
        return new MyTwitterPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Withdraw goes through the presenter, while the expand button opens GeneralizeActivity
        // directly.
        switch (v.getId()) {
            case R.id.tv_goWithdraw:
                getPresenter().goWithdraw();
                break;
            case R.id.tv_expand:
                startActivity(GeneralizeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCommissionTotal(String total) {
        // The string is shown exactly as received, so any money formatting has to be done before
        // this call.
        tvMoney.setText(total);
    }

    @Override
    public void setOrderTotal(String total) {
        tvOrderTotal.setText(total);
    }

    @Override
    public void setUserTotal(String total) {
        tvMemberTotal.setText(total);
    }

    @Override
    public void goWithdraw() {
        // View-side step of the withdraw flow: it opens BalanceWithdrawActivity and leaves this
        // screen on the back stack.
        startActivity(BalanceWithdrawActivity.class);
    }
}
