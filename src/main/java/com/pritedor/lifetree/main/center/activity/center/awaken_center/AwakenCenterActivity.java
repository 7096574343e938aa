/*
 * Shows a menu screen with two ItemView rows and sends a tap on either row to its own list screen,
 * PrayTodayActivity or NumberOffActivity. It loads no data, so initData is empty and the presenter
 * is a bare MvpBasePresenter.
 */
package com.pritedor.lifetree.main.center.activity.center.awaken_center;

import android.support.annotation.NonNull;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.widget.ItemView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class AwakenCenterActivity extends BaseTreeActivity implements ItemView.OnItemViewClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wake_center;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar,getString(R.string.text_awaken_center),true,false,null);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both rows share this activity as their listener, so onItemViewClick must tell them apart by
     * view id.
     */
    @Override
    protected void initEvent() {
        ((ItemView)findViewById(R.id.item_pray_today)).setOnItemViewClickListener(this);
        ((ItemView)findViewById(R.id.item_number_off)).setOnItemViewClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    public void onItemViewClick(View v) {
        // A view id matching neither case falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.item_pray_today:
                // startActivity(Class) is a base-class helper that takes the target screen class.
                startActivity(PrayTodayActivity.class);
                break;
            case R.id.item_number_off:
                startActivity(NumberOffActivity.class);
                break;

        }

    }
}
