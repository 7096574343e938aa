/*
 * Lists items of type 1 for the signed-in user and opens PrayTodayDetailActivity for one of them.
 * The presenter is asked for data with the stored user token at start, on pull-to-refresh and on a
 * tap of the error image. It answers through the AwakenContract.View methods below. A tapped row's
 * index is kept in position and saved across recreation. When the detail screen returns result
 * code 2, that row is marked signed in place without reloading.
 */
package com.pritedor.lifetree.main.center.activity.center.awaken_center;

import android.content.Intent;
import android.os.Bundle;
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

public class PrayTodayActivity extends BaseTreeActivity<AwakenContract.View,AwakenPresenterImpl> implements AwakenContract.View,View.OnClickListener{
    private RecyclerView recyclerView;
    private AwakenAdapter adapter;
    /**
     * After setData this is the adapter's own data list, which index lookups in onItemClick and
     * onActivityResult rely on.
     */
    private List<AwakenEntity> list;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingView;
    private ImageView imgError;
    /**
     * Sent with the detail request; only the result code is checked on return.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Index of the last tapped row, starting at 0; it survives recreation through the saved
     * instance state.
     */
    private int position;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pray_today;
    }

    @Override
    protected void initView() {

        setTitleBar(R.id.title_bar,getString(R.string.text_pray_today),true,false,null);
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
        // The adapter starts empty, and rows come later through setData once the presenter
        // answers.
        adapter = new AwakenAdapter(this,null,false);
        recyclerView.setAdapter(adapter);
        // Type 1 is what this screen requests, while NumberOffActivity requests 2; refresh and
        // retry repeat the same call.
        presenter.setData(1,ProfileSpUtils.getInstance().getUserProfie().getUser_token());
    }

    @Override
    protected void initEvent() {
        imgError.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setData(1, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<AwakenEntity>() {
            @Override
            public void onItemClick(AwakenEntity awakenEntity) {
                // Finds the tapped entity's index by id. For example, ids [a, b, c] and a tap on b
                // set position to 1. If nothing matches, position keeps its earlier value.
                for (int i=0;i < list.size();i++){
                    if (list.get(i).getId().equals(awakenEntity.getId())){
                        position = i;
                        break;
                    }

                }
                // Id, content HTML and image path travel as extras, so the detail screen renders
                // without another fetch.
                Intent intent = new Intent(PrayTodayActivity.this,PrayTodayDetailActivity.class);
                intent.putExtra("id",awakenEntity.getId());
                intent.putExtra("content",awakenEntity.getContent());
                intent.putExtra("image",awakenEntity.getImages());
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 comes only after a successful detail submission. The size check avoids an
        // IndexOutOfBoundsException when list is shorter than position, for example while it is
        // still empty after recreation.
        if (resultCode == 2 && position < list.size()){
            list.get(position).setIsSign(1);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a result delivered to a recreated activity still refers to the row that was
        // tapped.
        outState.putInt("position", position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The list itself is fetched again after recreation, so until it arrives the size check in
        // onActivityResult skips the update.
        position = savedInstanceState.getInt("position");
    }

    @Override
    public void onClick(View view) {
       // A tap on the error image retries the same load.
       presenter.setData(1, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
    }

    @NonNull
    @Override
    public AwakenPresenterImpl createPresenter() {
        return new AwakenPresenterImpl();
    }

    @Override
    public void setData(List<AwakenEntity> data) {
        // The adapter is updated first, then list is set to the same data so that positions match
        // the rows on screen.
        adapter.upDate(data);
        list = data;
    }

    @Override
    public void load(boolean pullToRefresh) {
        // true shows the swipe spinner; false stops it only if it is running, so a load without a
        // pull never starts it.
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
        // The list and the error image are shown alternately; the loading view is driven
        // separately by showLoadingView.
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
