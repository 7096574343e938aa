/*
 * Shows the user's balance figures and the bound WeChat account, and leads to withdrawing and to
 * the balance history. initData first creates the WeChat API object, then asks the presenter to
 * set up and load the figures. The presenter fills the text views through the setters. Tapping
 * withdraw goes through the presenter, which can call goWithdraw to open BalanceWithdrawActivity
 * with the available amount. Tapping the WeChat row asks the presenter to bind an account.
 */
package com.pritedor.lifetree.main.my.activity.my_balance;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceContract;
import com.pritedor.lifetree.main.my.mvp.presenter.BalancePresenterImpl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 我的余额页
 */
public class MyBalanceActivity extends BaseTreeActivity<BalanceContract.View, BalancePresenterImpl> implements BalanceContract.View, View.OnClickListener {

    private TextView tvCommision_amt_total;
    private TextView tvAlready_withdraw_amt;
    private TextView tvUseful_amt;
    private TextView tvWeChat;
    private TextView tvType;
    /**
     * Holds the last available amount given to setUseful_amt, with empty replaced by "0". It stays
     * null until that setter runs.
     */
    private String usefulMoney;
    private IWXAPI wxapi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initView() {
        initStyle(false);
        tvCommision_amt_total = (TextView) findViewById(R.id.commision_amt_total);
        tvAlready_withdraw_amt = (TextView) findViewById(R.id.already_withdraw_amt);
        tvUseful_amt = (TextView) findViewById(R.id.useful_amt);
        tvWeChat = (TextView) findViewById(R.id.tv_weChat);
        tvType = (TextView) findViewById(R.id.tv_type);
    }

    @Override
    protected void initData() {
        // Created before the presenter calls, so getWxapi already returns it when the presenter
        // starts.
        wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        getPresenter().initData();
        getPresenter().loadData();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_details).setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        tvWeChat.setOnClickListener(this);
    }


    @NonNull
    @Override
    public BalancePresenterImpl createPresenter() {
        return new BalancePresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw://提现
                getPresenter().withdraw();
                break;
            case R.id.btn_details://明细
                startActivity(BalanceDetialsActivity.class);
                break;
            case R.id.tv_weChat://微信
                getPresenter().weChatBind();
                break;
        }
    }

    @Override
    public void setType(String type) {
        tvType.setText(type);
    }

    @Override
    public void setWechat(String wechat) {
        tvWeChat.setText(wechat);
    }

    @Override
    public void setAlready_withdraw_amt(String money) {
        // An empty or null figure shows as "0" rather than a blank field; the same rule holds in
        // the two setters below.
        tvAlready_withdraw_amt.setText(TextUtils.isEmpty(money) ? "0" : money);
    }

    @Override
    public void setCommision_amt_total(String money) {
        tvCommision_amt_total.setText(TextUtils.isEmpty(money) ? "0" : money);
    }

    @Override
    public void setUseful_amt(String money) {
        // Stored as well as shown, so getUsefulMoney hands the presenter the same text the user
        // sees.
        usefulMoney = TextUtils.isEmpty(money) ? "0" : money;
        tvUseful_amt.setText(usefulMoney);
    }

    @Override
    public String getUsefulMoney() {
        return usefulMoney;
    }

    @Override
    public IWXAPI getWxapi() {
        return wxapi;
    }

    @Override
    public void goWithdraw(String usefulMoney) {
        Intent intent = new Intent(this, BalanceWithdrawActivity.class);
        // The key must match the one BalanceWithdrawActivity.getUserfulMoney reads, or the
        // withdraw page falls back to "0".
        intent.putExtra("usefulMoney", usefulMoney);
        startActivity(intent);
    }
}
