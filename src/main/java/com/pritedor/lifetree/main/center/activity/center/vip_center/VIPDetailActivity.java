/*
 * Loads the purchasable options for the "vipId" extra and lists them, with pull-to-refresh, a
 * loading overlay and a retry-on-error image. When the user taps an option, the adapter reports
 * its id and price through VipTypeOnClickListener and they are stored here. The pay button then
 * starts BuyActivity for a result with vipType 1. A result code of 1 is passed on with
 * setResult(1) before finishing, so VIPCenterActivity closes as well. A share dialog is built the
 * first time it is needed and then reused.
 */
package com.pritedor.lifetree.main.center.activity.center.vip_center;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.adapter.VIPCenterDetailAdapter;
import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterDetailContract;
import com.pritedor.lifetree.main.center.mvp.presenter.VIPCenterDetailPresenterImpl;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.blankj.utilcode.utils.LogUtils;

import java.util.List;

/**
 * vip详细界面
 */
public class VIPDetailActivity extends BaseTreeActivity<VIPCenterDetailContract.View, VIPCenterDetailPresenterImpl>
        implements View.OnClickListener, VIPCenterDetailContract.View {

    private ImageView imgBack;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView imgError;
    private ImageView imgShare;
    private VIPCenterDetailAdapter adapter;
    private Button btJustPay;
    private LinearLayout loadingView;
    private ShareDialog shareDialog;
    /**
     * Stays null until an option is tapped; after that it holds the most recent tap, and the pay
     * button relies on it.
     */
    private String mVip_list_id;
    /**
     * Kept so that refresh and retry can read "vipId" again.
     */
    private Intent intent;
    private String mPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center_detail;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        imgError = (ImageView) findViewById(R.id.img_error);
        btJustPay = (Button) findViewById(R.id.bt_just_pay);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorSX));
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        adapter = new VIPCenterDetailAdapter(this, null, false);
        recyclerView.setAdapter(adapter);
        intent = getIntent();
        // "vipId" must be a numeric string; if it is missing or not a number, Integer.parseInt
        // throws NumberFormatException.
        presenter.setData(Integer.parseInt(intent.getStringExtra("vipId")));
    }

    @Override
    protected void initEvent() {
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        btJustPay.setOnClickListener(this);
        imgError.setOnClickListener(this);
        //vip选项的点击事件
        adapter.setListener(new VipTypeOnClickListener() {
            @Override
            public void checkClick(String id, String Price) {
               // Each tap overwrites the previous choice; nothing ever clears it back to empty.
               mVip_list_id = id;
               mPrice = Price;
               LogUtils.e(id+Price);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // intent is assigned in initData, and this check skips the reload if that has not
                // happened yet.
                if (intent != null) {
                    presenter.setData(Integer.parseInt(intent.getStringExtra("vipId")));
                }
            }
        });
    }

    @NonNull
    @Override
    public VIPCenterDetailPresenterImpl createPresenter() {
        return new VIPCenterDetailPresenterImpl();
    }

    /**
     * 显示分享的dialog
     */
    private void showShareDialog() {
        // The dialog, its share content and its listener are set up only on the first call; later
        // calls just show it again.
        if (null == shareDialog) {
            shareDialog = new ShareDialog(this);
            shareDialog.initShared("生命树", "生命树APP下载", "http://app.example/Application/Wx/View/shengmingshu/img/logo2.jpg", "http://app.example/Wx/download");
            shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onShareFriend() {
                    // Unlike the other three options, this one does not call shareDialog.shared;
                    // it opens TransportMessageActivity with TYPE 5.
                    Intent intent = new Intent(VIPDetailActivity.this, TransportMessageActivity.class);
                    intent.putExtra("TYPE", 5);
                    startActivity(intent);
                }

                @Override
                public void onShareQQ() {
                    // Only the QQ target passes true as the second argument; the two Wechat
                    // targets pass false.
                    shareDialog.shared(QQ.NAME, true);
                }

                @Override
                public void onShareWeichat() {
                    shareDialog.shared(Wechat.NAME, false);
                }

                @Override
                public void onShareCircle() {
                    shareDialog.shared(WechatMoments.NAME, false);
                }
            });
        }
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_just_pay://立即支付
                // TextUtils.isEmpty treats both null and "" as empty, so before any option is
                // tapped the button only shows a toast.
                if (TextUtils.isEmpty(mVip_list_id)) {
                    toast("尚未选择");
                }else {
                    Intent intent = new Intent(this,BuyActivity.class);
                    intent.putExtra("Vip_list_id",mVip_list_id);
                    intent.putExtra("Price",mPrice);
                    // vipType 1 selects BuyActivity's membership request. No name, phone or remark
                    // extras are sent, so BuyActivity leaves those keys out.
                    intent.putExtra("vipType",1);
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.img_error://如果数据未获取到  点击刷新按钮获取数据
                // Retries with the same parse of "vipId" that initData uses.
                presenter.setData(Integer.parseInt(intent.getStringExtra("vipId")));
                break;
            case  R.id.img_back:
                finish();
                break;
            case R.id.img_share://分享
                showShareDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes BuyActivity's success code up to VIPCenterActivity, which checks for the same
        // value.
        if(1==resultCode){
            setResult(1);
            finish();
        }
    }

    @Override
    public void setData(List<VIPTypeEntity> list) {
        // Replaces the listed options with the presenter's list.
        adapter.upDate(list);
    }

    @Override
    public void load(boolean b) {
        // Passing true starts the spinner; passing false stops it only if it is currently
        // refreshing.
        if (b) {
            refreshLayout.setRefreshing(b);
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        // Exactly one of the content and the error image is visible after either call.
        refreshLayout.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        refreshLayout.setVisibility(View.GONE);
        imgError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView(boolean b) {
        // This loading overlay is independent of the refresh spinner.
        if (b) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }


}
