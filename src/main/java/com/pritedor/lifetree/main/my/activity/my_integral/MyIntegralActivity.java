/*
 * Shows the current points total above an embedded points-history fragment, and links to the rules
 * page and to TransportMessageActivity. It implements the same view contract as
 * IntegralDetailFragment, with its own IntegralDetailPresenterImpl. It uses only setData, to show
 * the total, and showError, to toast the message; the list and loading callbacks are empty. When
 * the started activity returns, it makes the fragment reload and reloads the total itself.
 */
package com.pritedor.lifetree.main.my.activity.my_integral;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegralDetailContract;
import com.pritedor.lifetree.main.my.mvp.presenter.IntegralDetailPresenterImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseTreeActivity<IntegralDetailContract.View, IntegralDetailPresenterImpl> implements IntegralDetailContract.View, View.OnClickListener {

    private TextView tvUseful_amt;
    private Fragment mFragment;
    private TextView mTvPresentExp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        initStyle(false);
        tvUseful_amt = (TextView) findViewById(R.id.useful_amt);
        // Looked up from the layout, but nothing in this class calls into it directly. It is
        // refreshed through the EventBus post in onActivityResult.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        mTvPresentExp = (TextView) findViewById(R.id.tv_presentEXP);
        mTvPresentExp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.loadData(true);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_integration_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntegrationRuleActivity.class);
            }
        });
    }

    @NonNull
    @Override
    public IntegralDetailPresenterImpl createPresenter() {
        return new IntegralDetailPresenterImpl();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_presentEXP:
                Intent intent = new Intent(this, TransportMessageActivity.class);
                // Request code 0 is the one onActivityResult checks for.
                intent.putExtra("TYPE", 0);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to request code 0 whatever the result code, so backing out of the started
        // activity also triggers a reload. Posting "1" makes IntegralDetailFragment reload its
        // list, and initData reloads the total shown here.
        if (requestCode == 0) {
            EventBus.getDefault().post("1");
            initData();
        }
    }

    @Override
    public void upDateAdd(IntegralEntity entity) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        toast(e.getMessage());
    }

    @Override
    public void setData(IntegralEntity data) {
        tvUseful_amt.setText(data.getIntegral());
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }
}
