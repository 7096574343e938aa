/*
 * Shows one leaderboard. Its board number comes from the fragment arguments, and its rows are
 * loaded by the presenter. Each request sends the user's token and class id from the stored
 * profile, the board number as text, and a scope string. The radio toggle switches the scope
 * between "class" and "all" and reloads. Pull to refresh and a tap on the error image both reload
 * with the current scope. The presenter answers through setData, load for the refresh spinner,
 * showContent and showError, which swap the list with the error image, and showLoadingView.
 */
package com.pritedor.lifetree.main.center.activity.center.langya_list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeFragment;
import com.pritedor.lifetree.main.center.adapter.LangyaListAdapter;
import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.main.center.mvp.contract.LangyaListContract;
import com.pritedor.lifetree.main.center.mvp.presenter.LangyaListPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.DividerItemDecoration;
import com.pritedor.lifetree.widget.StyleRadioButton;

import java.util.List;

public class LangyaFragment extends BaseTreeFragment<LangyaListContract.View, LangyaListPresenterImpl> implements LangyaListContract.View,View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout loadView;
    private SwipeRefreshLayout refreshLayout;
    private LangyaListAdapter adapter;
    private TextView mSort;
    private ImageView imgError;
    private StyleRadioButton styleButton;
    /**
     * Scope sent with every request. It stays "class" until the toggle reports point 1. Because it
     * is a field, refreshes and retries keep whichever scope was chosen last.
     */
    private String get="class";
    /**
     * Create the fragment through this method: getType reads "type" from the arguments, and a
     * fragment built without arguments gets null from getArguments.
     */
    public static LangyaFragment newInstance(int type){
        Bundle args=new Bundle();
        args.putInt("type",type);
        LangyaFragment fragment=new LangyaFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private String getType(){
        // Turns the stored number into text. For example, newInstance(3) gives "3".
        int getType=getArguments().getInt("type");
        return getType+"";
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_langya_list;
    }

    @Override
    protected void initView(View view) {
        styleButton = (StyleRadioButton) view.findViewById(R.id.styleButton);
        styleButton.setL(new StyleRadioButton.Listener() {
            @Override
            public void onChange(int point) {
                // Only points 0 and 1 change the scope and reload. Any other point does nothing.
                switch (point){
                    case 0:
                        get="class";
                        presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), getType(),get);
                        break;
                    case 1:
                        get="all";
                        presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), getType(),get);
                        break;
                    default:
                        break;
                }
            }
        });
        loadView = (LinearLayout) view.findViewById(R.id.loadingView);
        recyclerView= (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSort = (TextView) view.findViewById(R.id.textview13);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mContext,1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        imgError = (ImageView) view.findViewById(R.id.img_error);
    }

    @Override
    protected void initData() {
        adapter=new LangyaListAdapter(mContext,null,false);
        recyclerView.setAdapter(adapter);
        String type = getType();
        // Sets the value column's header from board number 1 to 4. Any other number leaves the
        // layout's own text. The string always parses, since getType builds it from an int.
        if(Integer.valueOf(type)==1){
            mSort.setText("邀请人数");
        }else if(Integer.valueOf(type)==2){
            mSort.setText("积分");
        }else if(Integer.valueOf(type)==3){
            mSort.setText("感恩");
        }else if(Integer.valueOf(type)==4){
          mSort.setText("收入");
        }
        // The first load uses the default "class" scope.
        presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), getType(),get);

    }
    @Override
    protected void initEvent(View view) {
        imgError.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), getType(),get);
            }
        });
    }

    @NonNull
    @Override
    public LangyaListPresenterImpl createPresenter() {
        return new LangyaListPresenterImpl();
    }

    @Override
    public void setData(List<LangyaListEntity> list) {
        adapter.upDate(list);
    }

    @Override
    public void load(boolean load) {
        // true starts the spinner. false stops it only if it is spinning.
        if(load){
            refreshLayout.setRefreshing(load);
        }else{
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showContent() {
        // The list and the error image replace each other, and showError reverses this.
        refreshLayout.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.GONE);

    }

    @Override
    public void showError() {
        refreshLayout.setVisibility( View.GONE);
        imgError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView(boolean showLoading) {
       if(showLoading){
           loadView.setVisibility(View.VISIBLE);
       }else{
           loadView.setVisibility(View.GONE);
       }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_error:
                // The retry from the error image sends the same request as a refresh, with the
                // current scope.
                presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), getType(),get);
                break;
        }
    }
}
