/*
 * Lets the user pick one of two payment methods for an amount passed in by the caller, then sends
 * a parameter map to the presenter when the pay button is pressed. The presenter answers through
 * the contract callbacks: weichatPay and weichatPayFriend hand off to PayUtils, and appilyPay only
 * shows a toast. A broadcast that carries payCode 0 ends the screen with RESULT_CODE, so the
 * caller can close as well.
 */
package com.pritedor.lifetree.main.center.activity.center.vip_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.PayContract;
import com.pritedor.lifetree.main.center.mvp.presenter.PayPresenterImpl;
import com.pritedor.lifetree.main.my.entity.WXPayBean;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class BuyActivity extends BaseTreeActivity<PayContract.View, PayPresenterImpl>
        implements View.OnClickListener, PayContract.View {


    private TitleBar titleBar;
    private LinearLayout layoutWeiXin;
    private ImageView imgWeiXin;
    private LinearLayout layoutAlipay;
    private ImageView imgAlipay;
    private TextView mTvPrice;
    /**
     * payType is 1 for the weixin row, which is the default, and 2 for the alipay row; it is sent
     * as the string "pay_type".
     */
    private Button btJustPay;
    private int payType = 1;
    /**
     * Read from the "vipType" extra, defaulting to 0. A value of 1 selects the membership request;
     * any other value selects the friend request.
     */
    private int vipType = 0;
    private String name;
    private String phone;
    private String remark;

    /**
     * Created once in initData and filled again on every pay press; put replaces any earlier value
     * under the same key.
     */
    private Map<String, String> map;
    private String mVip_list_id;
    private String mPrice;


    /**
     * VIPDetailActivity and VIPCenterActivity compare resultCode against 1, which is this value.
     */
    public static final int RESULT_CODE = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("支付");
        layoutWeiXin = (LinearLayout) findViewById(R.id.layout_weixin);
        imgWeiXin = (ImageView) findViewById(R.id.img_weixin);
        layoutAlipay = (LinearLayout) findViewById(R.id.layout_alipay);
        imgAlipay = (ImageView) findViewById(R.id.img_aplipay);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        btJustPay = (Button) findViewById(R.id.bt_just_pay);

        // name, phone and remark are null when the caller does not supply them; VIPDetailActivity
        // supplies only Vip_list_id, Price and vipType.
        Intent intent = getIntent();
        mVip_list_id = intent.getStringExtra("Vip_list_id");
        mPrice = intent.getStringExtra("Price");
        vipType = intent.getIntExtra("vipType", 0);
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        remark = intent.getStringExtra("remark");
        // Example: a Price extra of "99" displays as "¥99".
        mTvPrice.setText("¥" + mPrice);
    }

    @Override
    protected void initData() {
        map = new HashMap<>();
        IntentFilter intentFilter = new IntentFilter("com.pritedor.BroadcastReceiver");
        // Registered here and released in onDestroy; the action string must match the one the
        // payment result broadcast is sent with.
        registerReceiver(mReceiver, intentFilter);
    }


    @Override
    protected void initEvent() {
        layoutWeiXin.setOnClickListener(this);
        layoutAlipay.setOnClickListener(this);
        btJustPay.setOnClickListener(this);
    }

    @NonNull
    @Override
    public PayPresenterImpl createPresenter() {
        return new PayPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Tapping a method row swaps the two icons so that only that row shows as selected, and
        // records payType.
        switch (v.getId()) {
            case R.id.layout_weixin:
                imgWeiXin.setImageResource(R.mipmap.icon_selected);
                imgAlipay.setImageResource(R.mipmap.icon_def);
                payType = 1;
                break;
            case R.id.layout_alipay:
                imgWeiXin.setImageResource(R.mipmap.icon_def);
                imgAlipay.setImageResource(R.mipmap.icon_selected);
                payType = 2;
                break;
            case R.id.bt_just_pay:
                // Example: with vipType 1, payType 2 and no friend extras, the map becomes
                // {vip_list_id: id, pay_type: "2"} and JustPay(map, 2) is called.
                if (vipType == 1) {
                    map.put("vip_list_id", mVip_list_id);
                    map.put("pay_type", String.valueOf(payType));
                    if (name != null) {
                        map.put("friend_name", name);
                    }
                    if (phone != null) {
                        map.put("friend_phone", phone);
                    }
                    if (remark != null) {
                        map.put("remark", remark);
                    }
                    presenter.JustPay(map, payType);

                    break;
                } else {
                    // On this path the friend fields are put even when they are null, which
                    // HashMap allows, and the id is sent under "live_id".
                    map.put("friend_phone", phone);
                    map.put("friend_name", name);
                    map.put("remark", remark);
                    map.put("pay_type", String.valueOf(payType));
                    map.put("live_id", mVip_list_id);
                    presenter.payForFriend(map, payType);

                }
                break;
        }

    }


    @Override
    public void weichatPay(String event_type, String total_fee, String object_id) {
        // A new PayUtils is built for each call, with this activity as its context.
        PayUtils payUtils = new PayUtils(this);
        payUtils.weichatPay(event_type, total_fee, object_id);
    }

    @Override
    public void appilyPay() {
        // No payment SDK is called here; the only action is a toast.
        toast("支付宝支付");
    }

    @Override
    public void weichatPayFriend(WXPayBean wxPayBean) {
        PayUtils payUtils = new PayUtils(this);
        payUtils.weichatPayFriend(wxPayBean);
    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int payCode = intent.getIntExtra("payCode", 3);
            // A missing extra defaults to 3, so only an explicit payCode of 0 sets the result and
            // closes the screen.
            if (intent.getIntExtra("payCode", 3) == 0) {
                BuyActivity.this.setResult(RESULT_CODE);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initData; without this the registration would hold the
        // activity after it is destroyed.
        this.unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
