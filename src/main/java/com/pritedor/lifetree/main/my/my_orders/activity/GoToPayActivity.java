/*
 * Pays for one order passed in as the "MyOrderBean" extra, showing its price and acting on the
 * payment type picked in SelectorPayMargin. payType stays -1 until a type is picked, so until then
 * the pay button only shows a toast. A successful payment reported through PayUtils sets result
 * code PAY_SUCCESS and closes the screen so the caller can act on it. A failure is only logged.
 */
package com.pritedor.lifetree.main.my.my_orders.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.widget.SelectorPayMargin;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class GoToPayActivity extends BaseTreeActivity implements SelectorPayMargin.OnSelectorPayMarginClickListener, View.OnClickListener,PayUtils.OnPayListener {

    private SelectorPayMargin mSelectorPayMargin;
    /**
     * -1 means nothing chosen; 0 and 1 match the aliPay and wechatPay cases in onClick.
     */
    private int payType = -1;
    private final int aliPay = 0;
    private final int wechatPay = 1;
    private Button mPayBtn;
    private PayUtils mPayUtils;
    private MyOrderBean mMyOrderBean;
    private TextView mTv_pay_price;
    /**
     * Result code handed back to the calling activity when payment succeeds.
     */
    private static final int PAY_SUCCESS = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.gotopay_activity;
    }

    @Override
    protected void initView() {

        mPayUtils = new PayUtils(mContext);
        // This activity is the listener, so onSuccess and onFailure below receive the payment
        // outcome.
        mPayUtils.setOnPayListener(this);
        setTitleBar(R.id.title, getString(R.string.pay_page_table), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        }).showBottomLine(false);


        mSelectorPayMargin = (SelectorPayMargin) findViewById(R.id.selectorPayMargin);
        mTv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        mSelectorPayMargin.setOnSelectorPayMarginClickListener(this);
        mPayBtn = (Button) findViewById(R.id.payBtn);
        mPayBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mMyOrderBean = (MyOrderBean) getIntent().getSerializableExtra("MyOrderBean");
        // The extra must be present; the price is shown with a ¥ sign in front, for example a
        // price of 99 shows as ¥99.
        mTv_pay_price.setText("¥" + mMyOrderBean.getOrder_price());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void SelectorPayMarginClick(int type) {
        LogUtils.e("Tag", "type=" + type);
        // Only stores the choice; payment starts when the pay button is clicked.
        payType = type;
    }

    /**
     * A plain presenter, since this screen does its work through PayUtils.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (payType) {
            case aliPay:
                //支付宝支付
                break;
            case wechatPay:
                // The price is sent as its string form along with the order id; the outcome
                // arrives later in onSuccess or onFailure.
                mPayUtils.weichatPay("orderpay", String.valueOf(mMyOrderBean.getOrder_price()), mMyOrderBean.getId());
                break;

            default:
                toast("请选择支付方式");
                break;
        }
    }




    @Override
    public void onSuccess() {
        setResult(PAY_SUCCESS);
        LogUtils.e("Tag", "onSuccess");
        finish();
    }

    @Override
    public void onFailure(int error_code) {
        LogUtils.e("Tag", "onFailure");
    }


}
