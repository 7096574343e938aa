/*
 * Confirms a points-exchange order: it fills the goods name, count and price from the launching
 * intent, shows a delivery address and submits the order. The address first comes from the
 * presenter's default-address call through getAddressSecc and can be replaced by picking one in
 * SelectAddressActivity. Both paths set mAddressId and swap the "select address" prompt for the
 * name, phone and address lines. Submission is refused while mAddressId is empty and otherwise
 * sends the order id, the displayed count and the address id. A progress dialog covers each
 * presenter call and is dismissed in every presenter callback.
 */
package com.pritedor.lifetree.main.discover.mall.view.integral_mall;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.SubmitOrderContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.SubmitOrderPresenterImpl;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.SelectAddressActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;

/**
 * @Describe: 兑换订单页面
 */

public class IntegralChangeOrderActivity extends BaseTreeActivity<SubmitOrderContract.View, SubmitOrderPresenterImpl> implements View.OnClickListener, SubmitOrderContract.View {
    private TextView mTvSelectAddress;
    private TextView mTvPersonName;
    private TextView mTvPersonPhone;
    private TextView mTvPersonAddress;
    private TextView mTvGoodsName;
    private TextView mTvGoodsNum;
    private TextView mTvGoodsPrice;
    /**
     * The id of the chosen address; it stays empty until a default or picked address arrives, and
     * it gates submission.
     */
    private String mAddressId;
    /**
     * The order id from the intent, passed unchanged to submitOrder.
     */
    private String mOrderId;
    private String TAG = "IntegralChangeOrderActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_change_order;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.tb_title, getString(R.string.text_change_the_order), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.rl_top_select_address).setOnClickListener(this);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        mTvPersonName = (TextView) findViewById(R.id.tv_personName);
        mTvPersonPhone = (TextView) findViewById(R.id.tv_personPhone);
        mTvPersonAddress = (TextView) findViewById(R.id.tv_personAddress);
        mTvSelectAddress = (TextView) findViewById(R.id.tv_select_Address);
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed by getAddressSecc or getAddressFailure.
        showProgressDialog(getString(R.string.loading));
        //请求网络使用默认地址
        presenter.getDefAddress();
        Intent intent = getIntent();
        String orderName = intent.getStringExtra("orderName");
        String orderNum = intent.getStringExtra("orderNum");
        String orderPrice = intent.getStringExtra("orderPrice");
        mOrderId = intent.getStringExtra("orderId");
        mTvGoodsName.setText(orderName);
        mTvGoodsNum.setText(orderNum);
        // The price is shown with "分" appended as its unit.
        mTvGoodsPrice.setText(orderPrice + "分");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交订单
                if (TextUtils.isEmpty(mAddressId)) {
                    toast("请选择收货地址");
                } else {
                    showProgressDialog(getString(R.string.text_doing));
                    // The count is read back from the TextView and trimmed, so it is the intent
                    // value as displayed.
                    presenter.submitOrder(mOrderId, mTvGoodsNum.getText().toString().trim(), mAddressId);
                }
                break;
            case R.id.rl_top_select_address:
                //选择地址
                Intent intent = new Intent(this, SelectAddressActivity.class);
                // Request code 100 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null "ADDRESS" parcelable replaces the address; any other
        // result keeps the current one.
        if (resultCode == 1) {
            if (data != null) {
                Address parcelableExtra = data.getParcelableExtra("ADDRESS");
                if(parcelableExtra!=null){
                    mAddressId = parcelableExtra.getId();
                    mTvPersonName.setText(parcelableExtra.getName());
                    mTvPersonPhone.setText(parcelableExtra.getPhone());
                    // The full address joins province, city, district and street with no
                    // separators.
                    mTvPersonAddress.setText(parcelableExtra.getProvince_name() + parcelableExtra.getCity_name() + parcelableExtra.getDistrict() + parcelableExtra.getAddress());
                    mTvPersonName.setVisibility(View.VISIBLE);
                    mTvPersonPhone.setVisibility(View.VISIBLE);
                    mTvPersonAddress.setVisibility(View.VISIBLE);
                    mTvSelectAddress.setVisibility(View.GONE);
                }
            }
        }
    }


    @NonNull
    @Override
    public SubmitOrderPresenterImpl createPresenter() {
        return new SubmitOrderPresenterImpl();
    }


    @Override
    public void getAddressSecc(Address address) {
        LogUtils.e(TAG, address.toString());
        dismissProgressDialog();
        // The default address becomes the submission address until the user picks another.
        mAddressId = address.getId();
        mTvPersonName.setText(address.getName());
        mTvPersonPhone.setText(address.getPhone());
        mTvPersonAddress.setText(address.getProvince_name() + address.getCity_name() + address.getDistrict() + address.getAddress());
        mTvPersonName.setVisibility(View.VISIBLE);
        mTvPersonPhone.setVisibility(View.VISIBLE);
        mTvPersonAddress.setVisibility(View.VISIBLE);
        mTvSelectAddress.setVisibility(View.GONE);
    }

    @Override
    public void getAddressFailure(String err) {
        dismissProgressDialog();
        // An empty error message closes the dialog without a toast.
        if (!TextUtils.isEmpty(err)) {
            toast(err);
        }
    }

    @Override
    public void submitOrderSecc(String msg) {
        dismissProgressDialog();
        toast(msg);
        // A successful submission closes the screen; a failed one keeps it open so the user can
        // retry.
        finish();
    }

    @Override
    public void submitOrderFail(String msg) {
        dismissProgressDialog();
        toast(msg);
    }
}
