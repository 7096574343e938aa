/*
 * Shows an order before payment: the goods arrive as a CreateOrderBean extra and sit between an
 * address header and a pay-method footer in one RecyclerView. The bottom bar shows a total that
 * initView computes once. The presenter fetches the default address, and the address picker can
 * replace it through onActivityResult; both paths fill mAddress and the header views. Submitting
 * with WeChat chosen and an address known hands totalPrice, the order id and the address id to
 * PayUtils. A receiver registered in initData and unregistered in onDestroy closes the screen with
 * PAY_SUCCESS when a payment reports code 0.
 */
package com.pritedor.lifetree.main.discover.mall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.ConfirmOrderAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.ConfirmOrderContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.ConfirmOrderPresenterImpl;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.SelectAddressActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.utils.MathUtil;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.GoodsBottomSubmit;
import com.pritedor.lifetree.widget.SelectorPayMargin;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;

import java.util.List;

public class ConfirmOrderActivity extends BaseTreeActivity<ConfirmOrderContract.View, ConfirmOrderPresenterImpl>
        implements ConfirmOrderContract.View, View.OnClickListener, SelectorPayMargin.OnSelectorPayMarginClickListener, GoodsBottomSubmit.OnBottomSubmitListener {

    /**
     * Values of the "tag" extra; any other value, including the default 0 when the extra is
     * missing, leaves the title bar untouched.
     */
    private static final int GTOUPBUYGOODS = 1;
    private static final int GOODS_CONFIRM_ORDER = 2;//从商品确认订单过来
    private static final int MY_ORDER = 3;//从我的订单过来
    /**
     * Result code handed back to the caller on a successful payment; 1 is also the value of
     * Activity.RESULT_FIRST_USER.
     */
    private static final int PAY_SUCCESS = 1;
    private int mTag;
    private RecyclerView mRvCenterView;
    private ConfirmOrderAdapter mConfirmOrderAdapter;
    private GoodsBottomSubmit mMGoodsBottomSubmit;
    private List<CreateOrderBean.OrderGoodsBean> mOrder_goods;//订单的全部商品
    private CreateOrderBean mCreateOrderBean;


    /**
     * Stays -1 until the footer reports a choice, so submitting before that falls to the
     * select-pay-method prompt.
     */
    private int payType = -1;
    private final int aliPay = 0;
    private final int wechatPay = 1;

    /**
     * Built up by initTotalPrice, which only adds to it, so calling that method a second time
     * would double the figure.
     */
    private double totalPrice = 0;
    /**
     * Parsed from mAddress on submit; once set it keeps its value on later submits.
     */
    private int addressId = -1;
    private Address mAddress;

    //地址的选择
    private static final int SELECT_ADDRESS = 2;
    /**
     * Assigned by initTopAddressView from the header; changAddressState and setAddressView rely on
     * them being set.
     */
    private TextView mTvSelectAddress;
    private TextView mTvPersonAddress;
    private TextView mTvPersonPhone;
    private TextView mTvPersonName;

    private PayUtils mPayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_confirm_order;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The CreateOrderBean extra must be present, because its goods list is read at once for
        // the total and the adapter.
        mTag = intent.getIntExtra("tag", 0);
        mCreateOrderBean = (CreateOrderBean) intent.getSerializableExtra("CreateOrderBean");
        mOrder_goods = mCreateOrderBean.getOrder_goods();
        mPayUtils = new PayUtils(mContext);
        if (mTag == GTOUPBUYGOODS) {
            setTitleBar(R.id.tb_title, getString(R.string.text_group_confirm_order), true, false, new TitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftButtonClick(View view) {
                    ConfirmOrderActivity.this.finish();
                }

                @Override
                public void onRightButtonClick(View view) {

                }
            });
        } else if (mTag == GOODS_CONFIRM_ORDER || mTag == MY_ORDER) {
            //商品详情,我的订单 进来的都是这个界面
            setTitleBar(R.id.tb_title, getString(R.string.text_confirm_order), true, false, new TitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftButtonClick(View view) {
                    ConfirmOrderActivity.this.finish();
                }

                @Override
                public void onRightButtonClick(View view) {

                }
            });
        }

        // The bottom bar is looked up before initTotalPrice because that method writes the price
        // into it.
        mMGoodsBottomSubmit = (GoodsBottomSubmit) findViewById(R.id.goodsBottomSubmit);
        mMGoodsBottomSubmit.setOnBottomSubmit(this);
        mMGoodsBottomSubmit.setType(2);
        initTotalPrice();
        mRvCenterView = (RecyclerView) findViewById(R.id.rv_centerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRvCenterView.setLayoutManager(layoutManager);
        // The adapter must exist before setHeaderView and setFooterView attach views to it, and
        // the header is inflated against mRvCenterView, so that view must already be found.
        mConfirmOrderAdapter = new ConfirmOrderAdapter(R.layout.item_confirm_order, mOrder_goods);
        setHeaderView();
        setFooterView();
        mRvCenterView.setAdapter(mConfirmOrderAdapter);
    }

    /**
     * For an order opened from my orders (tag 3), the stored order_price is used as is. Otherwise
     * each line adds count times price, so 2 × "10.5" plus 1 × "3" gives 24.0. A non-numeric
     * string throws NumberFormatException.
     */
    private void initTotalPrice() {
        if (mTag == MY_ORDER) {
            totalPrice = Double.valueOf(mCreateOrderBean.getOrder_price());
            mMGoodsBottomSubmit.setPrice(totalPrice);
            mMGoodsBottomSubmit.changeAllPrice();
        } else {
            for (int i = 0; i < mOrder_goods.size(); i++) {
                String price = mOrder_goods.get(i).getPrice();
                String goods_count = mOrder_goods.get(i).getGoods_count();
                totalPrice += MathUtil.mul(Integer.valueOf(goods_count), Double.valueOf(price));
            }
            mMGoodsBottomSubmit.setPrice(totalPrice);
            mMGoodsBottomSubmit.changeAllPrice();
        }
    }

    @Override
    protected void initData() {
        presenter.getDefaultAddress();//获取默认地址
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("com.pritedor.BroadcastReceiver");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void initEvent() {

    }

    private void setFooterView() {
        //footerView的布局
        SelectorPayMargin selectorPayMargin = new SelectorPayMargin(this);
        selectorPayMargin.setOnSelectorPayMarginClickListener(this);
        mConfirmOrderAdapter.addFooterView(selectorPayMargin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void setHeaderView() {
        //headerView的布局
        View head = LayoutInflater.from(this).inflate(R.layout.item_top_address, mRvCenterView, false);
        initTopAddressView(head);
        mConfirmOrderAdapter.addHeaderView(head);
    }


    private void initTopAddressView(View head) {
        RelativeLayout rlTopSelectAddress = (RelativeLayout) head.findViewById(R.id.rl_top_select_address);//选择地址
        rlTopSelectAddress.setOnClickListener(this);
        mTvPersonName = (TextView) head.findViewById(R.id.tv_personName);//姓名
        mTvPersonPhone = (TextView) head.findViewById(R.id.tv_personPhone);//手机
        mTvPersonAddress = (TextView) head.findViewById(R.id.tv_personAddress);//地址
        mTvSelectAddress = (TextView) head.findViewById(R.id.tv_select_Address);//请选择收货地址
    }

    @NonNull
    @Override
    public ConfirmOrderPresenterImpl createPresenter() {
        return new ConfirmOrderPresenterImpl();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_select_address://选择收货地址
                Intent intent = new Intent(this, SelectAddressActivity.class);
                // The chosen address comes back in onActivityResult under the SELECT_ADDRESS
                // request code.
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
        }
    }

    @Override
    public void SelectorPayMarginClick(int type) {
        LogUtils.e("Tag", "type=" + type);
        payType = type;
    }

    @Override
    public void submitClick(double mPrice, boolean mSubmitOrDel) {
        switch (payType) {
            case aliPay:
                break;
            case wechatPay:
                // An address with an empty id leaves addressId as it was, so the prompt shows
                // unless an earlier submit already parsed an id.
                if (mAddress != null && mAddress.getId().length() > 0) {
                    addressId = Integer.valueOf(mAddress.getId());
                }
                if (addressId != -1) {
                    LogUtils.e("Tag", "地址id=" + mAddress.getId());
                    mPayUtils.shoppingWeChatPay("orderpay", String.valueOf(totalPrice), mCreateOrderBean.getId(), mAddress.getId());
                } else {
                    toast("请选择收货地址");
                }

                break;
            default:
                toast("请选择支付方式");
        }
    }

    @Override
    public void allClick(boolean mIsAll) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any non-null data with an ADDRESS parcel replaces the current
        // address, while a return with no data keeps the old one.
        switch (requestCode) {
            case SELECT_ADDRESS://选择地址返回
                if (data != null) {
                    mAddress = data.getParcelableExtra("ADDRESS");
                    if (mAddress != null) {
                        changAddressState(true);
                        setAddressView(mAddress);
                    }
                }

                break;
        }
    }

    private void setAddressView(Address mAddress) {
        mTvPersonName.setText(mAddress.getName());
        mTvPersonPhone.setText(mAddress.getPhone());
        // The province, city, district and street parts are joined with no separator.
        mTvPersonAddress.setText(mAddress.getProvince_name() + mAddress.getCity_name() + mAddress.getDistrict() + mAddress.getAddress());
    }

    @Override
    public String getToken() {
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    @Override
    public String getIs_default() {
        // Reported through the contract as the is_default flag for the default-address query.
        return "1";//默认地址
    }

    @Override
    public void onDefAddressSuccess(List<Address> data) {
        // Only the first returned address is shown; a null or empty list shows the select-address
        // prompt instead.
        if (data != null && data.size() > 0) {
            changAddressState(true);
            mAddress = data.get(0);
            setAddressView(mAddress);
        } else {
            changAddressState(false);
        }
    }

    /**
     * true 请选择收货地址  隐藏
     * false 请选择收货地址 显示
     * @param view_isVisible
     */
    private void changAddressState(boolean view_isVisible) {
        // INVISIBLE keeps the space of the detail rows while the prompt shows, whereas GONE takes
        // the prompt out of the layout.
        if (view_isVisible) {
            mTvPersonName.setVisibility(View.VISIBLE);
            mTvPersonPhone.setVisibility(View.VISIBLE);
            mTvPersonAddress.setVisibility(View.VISIBLE);
            mTvSelectAddress.setVisibility(View.GONE);
        } else {
            mTvPersonName.setVisibility(View.INVISIBLE);
            mTvPersonPhone.setVisibility(View.INVISIBLE);
            mTvPersonAddress.setVisibility(View.INVISIBLE);
            mTvSelectAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDefAddressFailure(String message) {
        // A failed lookup is handled the same way as having no default address.
        changAddressState(false);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing payCode reads as 3, so only an explicit 0 closes the screen with
            // PAY_SUCCESS.
            int payCode = intent.getIntExtra("payCode", 3);
            int payCode1 = intent.getIntExtra("payCode", 3);
            if (payCode1 == 0) {
                //支付成功
                ConfirmOrderActivity.this.setResult(PAY_SUCCESS);
                ConfirmOrderActivity.this.finish();
            }
        }
    };
}
