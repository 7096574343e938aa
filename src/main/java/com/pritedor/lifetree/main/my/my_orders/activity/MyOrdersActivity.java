/*
 * Shows the user's orders as five tabbed pages, each a MyOrdersFragment built with its tab index.
 * The "tag" intent extra picks the tab shown first and defaults to 0 when absent. A
 * FragmentAdapter pairs the fragments with their titles, and the sliding tab layout follows the
 * pager.
 */
package com.pritedor.lifetree.main.my.my_orders.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.my.adapter.FragmentAdapter;
import com.pritedor.lifetree.main.my.my_orders.fragment.MyOrdersFragment;
import com.pritedor.lifetree.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseTreeActivity {
    private ViewPager mVpOrders;
    private SlidingTabLayout mTbOrders;

    private int mTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title, getString(R.string.text_my_order), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        }).showBottomLine(false);
        // Read in initView and applied in initData once the pager has its pages; for example, tag
        // 4 opens the last tab.
        mTag  = getIntent().getIntExtra("tag", 0);
        mTbOrders = (SlidingTabLayout) findViewById(R.id.tb_orders);
        mVpOrders = (ViewPager) findViewById(R.id.vp_orders);

    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        String[] mTitles = {"全部订单", "待付款", "待发货", "待收货", "待评价"};
        for (int i = 0; i < mTitles.length; i++) {
            // Fragment index i matches mTitles[i], so newInstance(1) backs the second tab.
            fragments.add(MyOrdersFragment.newInstance(i));
        }
        mVpOrders.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, mTitles));
        mVpOrders.setPageTransformer(true, new AccordionTransformer());
        //关联viewpager
        mTbOrders.setViewPager(mVpOrders);
        mTbOrders.setCurrentTab(mTag);
    }
    @Override
    protected void initEvent() {

    }

    /**
     * This screen has no presenter logic, so a plain MvpBasePresenter satisfies the base class.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }
}
