/*
 * Walks the user through three levels of region lists, province, city and district, and returns
 * the three names and ids to the caller. state counts the levels already chosen: it starts at 0
 * and rises by one on each accepted tap, and at 2 a tap on the third list ends the screen through
 * finishSelect. SelectAreaPresenterImpl.getProvince requests the list for a code and delivers it
 * through LoadAreaData, which shows it and keeps earlier lists so back navigation can show them
 * again. Back and the iv_back button step state down one level at a time and leave the screen only
 * at level 0.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.adapter.SelectAreaAdapter;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.AreaInfo;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.SelectAreaContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter.SelectAreaPresenterImpl;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 选择地区界面
 */

public class SelectAreaActivity extends BaseTreeLceActivity<SwipeRefreshLayout, SelectAreaContract.Model, SelectAreaContract.View, SelectAreaPresenterImpl> implements SelectAreaContract.View, View.OnClickListener {

    private RecyclerView mRcv;
    private SelectAreaAdapter mSelectAreaAdapter;
    /**
     * Levels already chosen: 0 none, 1 province, 2 province and city; finishSelect runs as it
     * moves from 2 to 3.
     */
    private int state = 0;
    private String mProvince;
    private String mProvince_id;
    private String mCity;
    private String mCity_id;
    private String mArea;
    private String mArea_id;
    /**
     * Shown again when backing out of level 2; LoadAreaData fills it while state is 1.
     */
    private List<AreaInfo> mProvinceDataList;
    /**
     * Shown again when backing out of level 1; LoadAreaData fills it while state is 0.
     */
    private List<AreaInfo> mCityDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        mRcv = (RecyclerView) findViewById(R.id.rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSelectAreaAdapter = new SelectAreaAdapter(R.layout.item_select_area);
        mRcv.setAdapter(mSelectAreaAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The first request uses state as its code, so the top-level list is asked for with "0".
        getPresenter().getProvince(state + "");
    }

    @Override
    protected void initEvent() {
        mRcv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's codeid is the code for the next list. The choice counts only
                // when getProvince returns true; otherwise state and the stored names stay
                // unchanged.
                AreaInfo item = (AreaInfo) adapter.getItem(position);
                if (getPresenter().getProvince(item.getCodeid())) {
                    switch (state) {
                        case 0:
                            mProvince = item.getCityname();
                            mProvince_id = item.getCodeid();
                            state = state + 1;
                            break;
                        case 1:
                            mCity = item.getCityname();
                            mCity_id = item.getCodeid();
                            state = state + 1;
                            break;
                        // At the third level the district is stored and the result is sent
                        // straight away.
                        case 2:
                            mArea = item.getCityname();
                            mArea_id = item.getCodeid();
                            state = state + 1;
                            finishSelect();
                            break;
                    }

                }

            }
        });
    }

    public static final String REGION_PROVINCE = "region_province";
    public static final String REGION_CITY = "region_city";
    public static final String REGION_AREA = "region_area";
    public static final String REGION_PROVINCE_ID = "region_province_id";
    public static final String REGION_CITY_ID = "region_city_id";
    public static final String REGION_AREA_ID = "region_area_id";
    /**
     * Result code sent with the selection; AddAddressActivity does not check it, only that data is
     * present.
     */
    private static final int RESULT_CODE_SUCCESS = 200;

    /**
     * 退出界面前将选择的地区传递回去
     */
    private void finishSelect() {
        // Each level's name and id go under their own REGION_ keys, so the caller reads six
        // extras.
        Intent data = new Intent();
        data.putExtra(REGION_PROVINCE, mProvince);
        data.putExtra(REGION_PROVINCE_ID, mProvince_id);
        data.putExtra(REGION_CITY, mCity);
        data.putExtra(REGION_CITY_ID, mCity_id);
        data.putExtra(REGION_AREA, mArea);
        data.putExtra(REGION_AREA_ID, mArea_id);
        setResult(RESULT_CODE_SUCCESS, data);
        finish();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage();
    }

    @Override
    public void setData(SelectAreaContract.Model data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @NonNull
    @Override
    public SelectAreaPresenterImpl createPresenter() {
        return new SelectAreaPresenterImpl();
    }

    @Override
    public void LoadAreaData(List<AreaInfo> data) {
        // Which list is kept depends on state at the moment the data arrives; the adapter shows
        // the new list whatever the state.
        if (state == 1) {
            mProvinceDataList = data;
        } else if (state == 0) {
            mCityDataList = data;
        }

        mSelectAreaAdapter.setNewData(data);
    }

    @Override
    public void showErr(String err) {
        ToastUtils.showShortToast(err);
    }

    @Override
    public void onBackPressed() {
        // At level 0 the normal back leaves without a result. At levels 1 and 2 it shows the
        // previous list and drops one level, keeping the names already stored.
        if (state == 0) {
            super.onBackPressed();
        }
        if (state == 1) {
            mSelectAreaAdapter.setNewData(mCityDataList);
            state--;
        } else if (state == 2) {
            mSelectAreaAdapter.setNewData(mProvinceDataList);
            state--;
        }

    }

    @Override
    public void onClick(View v) {
        // Same stepping as onBackPressed, except that at level 0 it calls finish directly.
        if (state == 0) {
            finish();
        }
        if (state == 1) {
            mSelectAreaAdapter.setNewData(mCityDataList);
            state--;
        } else if (state == 2) {
            mSelectAreaAdapter.setNewData(mProvinceDataList);
            state--;
        }

    }
}
