/*
 * Shows the VIP entries that the presenter loads, in a vertical RecyclerView with pull-to-refresh,
 * a loading overlay, and an error image that retries when tapped. The presenter drives the screen
 * through setData, load, showContent, showError and showLoading. Tapping an entry opens
 * VIPDetailActivity for a result. A returned result code of 1, which is how a finished payment
 * comes back through the detail screen, closes this screen too.
 */
package com.pritedor.lifetree.main.center.activity.center.vip_center;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.adapter.VIPCenterAdapter;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterContract;
import com.pritedor.lifetree.main.center.mvp.presenter.VIPCenterPresenterImpl;

import java.util.List;

/**
 * vip中心
 */
public class VIPCenterActivity extends BaseTreeActivity
        <VIPCenterContract.View, VIPCenterPresenterImpl> implements View.OnClickListener, VIPCenterContract.View {


    private ImageView imgBack;
    private LinearLayout loadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView imgError;

    private VIPCenterAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // A LinearLayoutManager gives a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.contentView);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        imgError = (ImageView) findViewById(R.id.img_error);
        // setStatusBarColor only exists from API level 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorSX));
        }

    }


    @Override
    protected void initData() {
        // The adapter starts with no list and receives data later through setData. initEvent calls
        // adapter.setListener, so it depends on this assignment having already run.
        adapter = new VIPCenterAdapter(this, null, false);
        recyclerView.setAdapter(adapter);
        presenter.getData();
    }


    @Override
    protected void initEvent() {
        imgBack.setOnClickListener(this);
        imgError.setOnClickListener(this);
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getData();
            }
        });
        //点击VIP学堂的详细信息
        adapter.setListener(new OnEnterSchoolListener() {
            @Override
            public void onClick(VipEntity entity) {
                Intent intent = new Intent(mContext, VIPDetailActivity.class);
                // VIPDetailActivity reads this extra as a String and passes it to
                // Integer.parseInt, so the id must arrive as a numeric string.
                intent.putExtra("vipId", entity.getId());
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only the result code is checked, not the request code; a code of 1 comes from a completed
       // payment that VIPDetailActivity passed back.
       if(1==resultCode){
           finish();
       }
    }

    @NonNull
    @Override
    public VIPCenterPresenterImpl createPresenter() {
        return new VIPCenterPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_error:
                presenter.getData();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void setData(List<VipEntity> elist) {
        // Replaces the adapter's content with the list the presenter supplies.
        adapter.upDate(elist);
    }

    @Override
    public void load(boolean b) {
        // Passing true starts the refresh spinner. Passing false stops it only if it is currently
        // spinning.
        if (b) {
            refreshLayout.setRefreshing(b);
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        // The content and the error image are mutually exclusive: exactly one of them is visible
        // after either call.
        refreshLayout.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        refreshLayout.setVisibility(View.GONE);
        imgError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(boolean b) {
        // This is a separate overlay from the refresh spinner, so the presenter can show either
        // one independently.
        if (b) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
}
