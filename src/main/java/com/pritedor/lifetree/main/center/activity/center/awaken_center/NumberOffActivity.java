/*
 * Lists items of type 2 for the signed-in user and opens a detail screen for one of them. The
 * presenter is asked for data with the stored user token at start, on pull-to-refresh and on a tap
 * of the error image. It answers through the AwakenContract.View methods below: load,
 * showLoadingView, showContent/showError and setData. A tapped row's index goes into position, and
 * when the detail screen returns result code 2 that row is marked signed in place without a
 * reload.
 */
package com.pritedor.lifetree.main.center.activity.center.awaken_center;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.adapter.AwakenAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.entity.AwakenEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AwakenContract;
import com.pritedor.lifetree.main.center.mvp.presenter.AwakenPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import java.util.ArrayList;
import java.util.List;

public class NumberOffActivity extends BaseTreeActivity<AwakenContract.View,AwakenPresenterImpl> implements AwakenContract.View,View.OnClickListener{
    private RecyclerView recyclerView;
    private AwakenAdapter adapter;
    /**
     * Once setData has run, this is the same list the adapter shows; onItemClick and
     * onActivityResult index into it, so it must stay in step with the adapter.
     */
    private List<AwakenEntity> list;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingView;
    private ImageView imgError;
    /**
     * Passed with the detail request; onActivityResult only checks the result code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Index of the last tapped row, set in onItemClick and read when the detail screen returns; it
     * starts at 0.
     */
    private int position;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_off;
    }

    @Override
    protected void initView() {

        setTitleBar(R.id.title_bar,getString(R.string.text_number_off),true,false,null);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        imgError = (ImageView) findViewById(R.id.img_error);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The adapter starts without data; rows arrive through setData once the presenter answers.
        adapter = new AwakenAdapter(this,null,false);
        recyclerView.setAdapter(adapter);
        // Type 2 is what this screen requests, while PrayTodayActivity requests 1; the same call
        // is repeated for refresh and retry.
        presenter.setData(2, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
    }

    @Override
    protected void initEvent() {
        imgError.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setData(2, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<AwakenEntity>() {
            @Override
            public void onItemClick(AwakenEntity awakenEntity) {
                // Finds the tapped entity's index by id. For example, ids [a, b, c] and a tap on b
                // give position 1. If no id matches, position keeps its previous value.
                for (int i=0;i < list.size();i++){
                    if (list.get(i).getId().equals(awakenEntity.getId())){
                        position = i;
                        break;
                    }

                }
                // The detail screen gets id, content HTML and image path as extras, so it can
                // render without another fetch.
                Intent intent = new Intent(NumberOffActivity.this,NumberOffDetailActivity.class);
                intent.putExtra("id",awakenEntity.getId());
                intent.putExtra("content",awakenEntity.getContent());
                intent.putExtra("image",awakenEntity.getImages());
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 is handled, which the detail screen sets after a successful
        // submission; a back press returns a different code and leaves the row unchanged.
        switch (resultCode){
            case 2:
                // Skips the update if the list now has fewer rows than position, for example after
                // it was replaced by a shorter one.
                if (position < list.size()) {
                    list.get(position).setIsSign(1);
                    adapter.notifyItemChanged(position);
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
       // The error image doubles as a retry button that repeats the initial load.
       presenter.setData(2, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
    }

    @NonNull
    @Override
    public AwakenPresenterImpl createPresenter() {
        return new AwakenPresenterImpl();
    }

    @Override
    public void setData(List<AwakenEntity> data) {
        // The adapter is updated first, then list is pointed at the same data, so index lookups
        // match what is on screen.
        adapter.upDate(data);
        list = data;
    }

    @Override
    public void load(boolean pullToRefresh) {
        // true shows the swipe spinner; false only stops it when it is running, so a load without
        // a pull never starts it.
        if (pullToRefresh){
            refreshLayout.setRefreshing(pullToRefresh);
        }else {
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showContent() {
        // showContent and showError switch between the list and the error image; the loading view
        // is handled separately by showLoadingView.
        refreshLayout.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView(boolean show) {
        if (show){
            loadingView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        refreshLayout.setVisibility(View.GONE);
        imgError.setVisibility(View.VISIBLE);
    }
}
