/*
 * Shows one activity's details, which the presenter fetches for the "classId" extra on start and
 * on each pull-to-refresh. A sign-up button's first state comes from the "apply" extra. Tapping
 * the button opens SignActivity; result code 1 grays the button out and sets this screen's result
 * to 1, so the list that opened it can react. Tapping a phone number in the details stores it and
 * places a call through PermissionsDispatcher. Its generated
 * CampaignDetailActivityPermissionsDispatcher requests CALL_PHONE and calls needsPermission once
 * the permission is granted.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.adapter.AssociationDetailAdapter;
import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationDetailContract;
import com.pritedor.lifetree.main.center.mvp.presenter.AssociationDetailPresenterIml;
import com.pritedor.lifetree.widget.TitleBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CampaignDetailActivity extends BaseTreeActivity<AssociationDetailContract.View, AssociationDetailPresenterIml> implements View.OnClickListener, AssociationDetailContract.View {


    private TitleBar titleBar;
    private LinearLayout loadingView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button btSign;
    private ImageView imgError;
    private AssociationDetailAdapter adapter;
    private Intent intent;
    /**
     * REQUEST_CODE is used to start SignActivity; RESULT_CODE is what this screen returns after a
     * successful sign-up.
     */
    private final int REQUEST_CODE = 2, RESULT_CODE = 1;
    private String classId;//从社参活动列表页面获取的活动id
    /**
     * Kept in a field because the permission request finishes later, in a separate callback that
     * reads it then.
     */
    private String mPhone;//电话号码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campagin_detail;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("活动详情");
        titleBar.showBottomLine(false);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorGreen);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btSign = (Button) findViewById(R.id.bt_sign);
        imgError = (ImageView) findViewById(R.id.img_error);
    }

    @Override
    protected void initData() {
        btSign.setOnClickListener(this);
        intent = getIntent();
        classId = intent.getStringExtra("classId");

        // An apply value of 1 means the user has already signed up, so the button is grayed and
        // made unclickable. A missing extra defaults to 0, the open state.
        if (getIntent().getIntExtra("apply",0)==1) {
            btSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
            btSign.setText("已报名");
            btSign.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            btSign.setClickable(false);
        } else {
            btSign.setBackgroundResource(R.drawable.selector_btn_green_bg);
            btSign.setText("我要报名");
            btSign.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            btSign.setClickable(true);
        }
        // The fetch starts only after classId has been read from the intent, since the presenter
        // is given that id.
        presenter.setData(classId);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setData(classId);
            }
        });
    }

    @NonNull
    @Override
    public AssociationDetailPresenterIml createPresenter() {
        return new AssociationDetailPresenterIml();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_sign:
                intent = new Intent(CampaignDetailActivity.this, SignActivity.class);
                intent.putExtra("classId",classId);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, and SignActivity is the only screen started for a result
        // here, so 1 means the sign-up worked. setResult passes that on to the screen that opened
        // this one.
        switch (resultCode) {
            case 1:
                btSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
                btSign.setText("已报名");
                btSign.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                btSign.setClickable(false);
                setResult(RESULT_CODE);
                break;
        }
    }

    @Override
    public void setData(AssociationDetailEntity data) {
        // A new adapter is built for every delivered result, so each refresh replaces the whole
        // list. The phone listener is attached again to each new adapter.
        adapter = new AssociationDetailAdapter(data, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickPhoneListener(new AssociationDetailAdapter.onClickPhoneListener() {
            @Override
            public void onClickPhone(String phone) {
                // A null number is ignored. Otherwise the number is saved before the permission
                // check, because needsPermission reads it from the field.
                if (phone != null){
                    mPhone = phone;
                    CampaignDetailActivityPermissionsDispatcher.needsPermissionWithCheck(CampaignDetailActivity.this);
                }
            }
        });
    }

    @Override
    public void load(boolean pullToRefresh) {
        // true shows the refresh spinner; false only hides it if it is showing.
        if (pullToRefresh) {
            refreshLayout.setRefreshing(pullToRefresh);
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        // The content and the error image swap visibility; the loading overlay is handled
        // separately by showLoadingView.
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
        if (b) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The generated dispatcher calls this only once CALL_PHONE is granted. ACTION_CALL places the
     * call directly instead of opening the dialer.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void needsPermission(){
        if (this.mPhone != null){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Super runs first. The result then goes to the generated dispatcher, which calls
        // needsPermission, onPermissionDenied or onNeverAskAgain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        CampaignDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void onShowRationale(final PermissionRequest request) {
        // No rationale is shown; the request goes straight on to the system prompt.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onPermissionDenied() {
        // Shown when the user denies the call permission; no call is placed.
        new AlertDialog.Builder(mContext)
                .setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了", null)
                .create().show();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onNeverAskAgain() {
        // Shown when the user has chosen not to be asked again. The system prompt will then no
        // longer appear, so the permission can only be granted in settings.
        new AlertDialog.Builder(mContext)
                .setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了", null).create().show();
    }
}
