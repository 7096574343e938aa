/*
 * Lists community activities in a pull-to-refresh RecyclerView. Pages are loaded through
 * AssociationPresenterImpl and come back through the AssociationContract.View callbacks setData,
 * upDateAdd and isLoadAll. The list reloads on every onResume, which also covers returning from
 * the create, detail and sign-up screens. Users whose stored profile has role_4 equal to "1" get a
 * publish button and an adapter built with its last flag true. Deleting goes through a confirm
 * dialog, the presenter's delete and then moveItem. A sign-up started from a row updates that
 * row's button and entity in place when result code 1 comes back.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.center.adapter.AssociationAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.DividerGridItemDecoration;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.center.entity.AssociationEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationContract;
import com.pritedor.lifetree.main.center.mvp.presenter.AssociationPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.List;

public class AssociationActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<AssociationEntity>,

        AssociationContract.View, AssociationPresenterImpl> implements View.OnClickListener, AssociationContract.View {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private AssociationAdapter adapter;
    private SwipeRefreshLayout contentView;
    private Intent intent;
    private ProgressDialog progress;
    /**
     * The row index saved by the delete callback and read by moveItem once the presenter reports
     * the deletion. A second delete tapped before then overwrites it.
     */
    private int position;
    /**
     * tvSign and mEntity hold the button and entity of the row whose sign-up is open, so a
     * successful result can update that row without a reload.
     */
    private TextView tvSign;
    private AssociationEntity mEntity;
    /**
     * Request codes for startActivityForResult. onActivityResult acts only on SIGN_CODE.
     */
    private final int SIGN_CODE = 1;
    private final int DETAIL_CODE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_association;
    }

    @Override
    protected void initView() {
        initStyle(true);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("社群活动");
        // The role check reads the cached profile. Only role_4 "1" shows the publish text button
        // and sets the title bar listener, whose left button finishes the activity; for other
        // users no listener is set here.
        if ("1".equals(ProfileSpUtils.getInstance().getUserProfie().getRole_4())){
            titleBar.setTvRightText("发布");
            titleBar.setTvRightTextColor(R.color.colorBlack);
            titleBar.visibleTvRightTextBtn(true);
            titleBar.setOnTitleBarAllClickListener(new TitleBar.OnTitleBarAllClickListener() {
                @Override
                public void onRightTextButtonClick(View view) {
                    Intent intent = new Intent(AssociationActivity.this,CreateActivity.class);
                    startActivityForResult(intent,DETAIL_CODE);
                }

                @Override
                public void onLeftButtonClick(View view) {
                    finish();
                }

                @Override
                public void onRightButtonClick(View view) {
                }
            });
            adapter = new AssociationAdapter(AssociationActivity.this,null,true,true);
        }else {
            titleBar.visibleTvRightTextBtn(false);
            adapter = new AssociationAdapter(AssociationActivity.this,null,true,false);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(AssociationActivity.this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(AssociationActivity.this));
        contentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
        contentView.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
    }

    @Override
    protected void initData() {
        // The adapter is created in initView and attached here, so initView must run before
        // initData.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, reloading the list from the start.
        // onActivityResult runs before onResume, so an in-place row update is followed by this
        // fresh load.
        presenter.loadData(true);
    }

    @Override
    protected void initEvent() {

        recyclerView.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scrolling near the end asks for the next page only when no load is running, so
                // repeated scroll events do not request the same page twice.
                if (!getPresenter().isLoading()) {
                    loadData(false);
                }
            }

        }));

        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        adapter.setOnAssociationListener(new OnAssociationListener() {
            @Override
            public void delete(final String classId, int position) {
                AssociationActivity.this.position = position;
                showDialog(classId);
            }

            @Override
            public void sign(final String classId, int position,TextView textView , AssociationEntity entity) {
                intent = new Intent(AssociationActivity.this,SignActivity.class);
                intent.putExtra("classId",classId);
                tvSign = textView;
                mEntity = entity;
                startActivityForResult(intent,SIGN_CODE);


            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<AssociationEntity>() {
            @Override
            public void onItemClick(AssociationEntity entity) {
                intent = new Intent(AssociationActivity.this,CampaignDetailActivity.class);
                intent.putExtra("classId",entity.getId());
                intent.putExtra("apply",entity.getIs_apply());
                startActivityForResult(intent,DETAIL_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. Code 1 is the value CampaignDetailActivity also treats as a
        // successful sign-up and returns itself. A detail screen returns under DETAIL_CODE, which
        // is skipped here and left to the onResume reload.
        switch (resultCode) {
            case 1:
                // only a sign-up started from the list has a button and entity to update
                if (requestCode != SIGN_CODE || tvSign == null || mEntity == null) {
                    break;
                }
                tvSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
                tvSign.setText("已报名");
                tvSign.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                mEntity.setIs_apply(1);
                break;
            default:
                break;
        }

    }

    @NonNull
    @Override
    public AssociationPresenterImpl createPresenter() {
        return new AssociationPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void upDateAdd(List<AssociationEntity> associationEntity) {
        adapter.upDateAdd(associationEntity);
    }

    @Override
    public void isLoadAll(boolean b) {
        adapter.isLoadAll();
    }

    @Override
    public void showProgress(boolean b) {
        // The dialog is created lazily and dropped on hide, so each delete shows a new dialog with
        // the deleting message.
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        if (b) {
            progress.setMessage("删除中...");
            if (!progress.isShowing()) {
                progress.show();
            }
        } else {
            if (progress.isShowing())
                progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void moveItem() {
        // Removes the row saved by the delete callback straight from the adapter's list, then
        // redraws all rows.
        adapter.mEList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // A pull-to-refresh error stops the spinner and keeps the current list visible. The
        // message, or null when no throwable is given, goes back to the base class.
        if (pullToRefresh) {
            contentView.setRefreshing(false);
            showContent();
        }
        return e == null ? null : e.getMessage();
    }

    @Override
    public void setData(List<AssociationEntity> entities) {
        // A full result replaces the adapter's data, stops the refresh spinner and switches the
        // LCE layout to content.
        adapter.upDate(entities);
        contentView.setRefreshing(false);
        showContent();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Pull-to-refresh passes true and load-more passes false; the presenter decides what each
        // loads.
        getPresenter().loadData(pullToRefresh);
    }


    private void showDialog(final String classId){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除么").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The positive button starts the delete; the list changes only when the presenter
                // later calls moveItem.
                presenter.delete(classId);
                dialogInterface.cancel();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}
