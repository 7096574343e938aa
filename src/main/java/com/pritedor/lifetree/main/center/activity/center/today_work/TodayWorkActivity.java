/*
 * Lets the user pick a task from a bottom popup list, type share text, attach an image, and submit
 * all three to the presenter. Tapping the task name toggles the popup. The presenter fills the
 * popup's list through setPopuData, loadPop and showloadingPop, and tapping a row stores that
 * task's title and live id. Tapping the image goes through the permissions dispatcher before
 * ImageChooseHelper opens, and the chosen image's file is kept in mFile. Submitting checks the
 * title, the text and the image, in that order, before calling the presenter.
 */
package com.pritedor.lifetree.main.center.activity.center.today_work;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.adapter.TodayPopuAdapter;
import com.pritedor.lifetree.main.center.entity.TaskEntity;
import com.pritedor.lifetree.main.center.mvp.contract.TodayWorkContract;
import com.pritedor.lifetree.main.center.mvp.presenter.TodayWorkPresenterImpl;
import com.pritedor.lifetree.utils.ImageChooseHelper;
import com.pritedor.lifetree.utils.UriUtils;
import com.pritedor.lifetree.widget.DividerItemDecoration;
import com.pritedor.lifetree.widget.TitleBar;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * <p>
 * Description: 分享作业
 * </p>
 */
@RuntimePermissions
public class TodayWorkActivity
        extends BaseTreeActivity<TodayWorkContract.View, TodayWorkPresenterImpl>
        implements View.OnClickListener, TodayWorkContract.View {
    private TitleBar titleBar;//标题栏
    private TextView tvName;//作业名
    private ImageView imgOpen;
    private EditText etShare;//分享内容
    private ImageView imgAdd;//添加图片
    private Button btSign;//提交分享作业
    private ImageChooseHelper imageChooseHelper;

    /**
     * Non-null only while the popup is open. Both dismissPop and the dismiss listener reset it,
     * and onClick uses that to decide whether to open or close.
     */
    private PopupWindow mPopupWindow;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingPop;
    private TodayPopuAdapter mTodayPopuAdapter;
    /**
     * Live id of the task picked in the popup. It stays null until a row is tapped and is sent
     * with the share.
     */
    private String liveID;
    /**
     * File for the chosen image, rebuilt each time the chooser finishes and passed to the
     * presenter on submit.
     */
    private File mFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_work;
    }

    @Override
    protected void initView() {
        initStyle(true);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("今日作业");
        titleBar.showBottomLine(false);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgOpen = (ImageView) findViewById(R.id.img_open);
        etShare = (EditText) findViewById(R.id.et_share);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        btSign = (Button) findViewById(R.id.bt_sign);
        // The add icon is set in code so justShare can compare against its constant state to tell
        // whether an image has been picked yet.
        imgAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_add));

    }

    @Override
    protected void initData() {
        imageChooseHelper = new ImageChooseHelper(this);

    }

    @Override
    protected void initEvent() {
        tvName.setOnClickListener(this);
        btSign.setOnClickListener(this);
        imgAdd.setOnClickListener(this);

        // Cropping is turned off, so the chooser returns the picked image without a crop step.
        imageChooseHelper.setCrop(false);
        imageChooseHelper.setOnFinishChooseImageListener(new ImageChooseHelper.OnFinishChooseImageListener() {
            @Override
            public void onFinish(Uri originalUri, File file) {
                // Shows the picked image in place of the add icon, which is also what lets the
                // image check in justShare pass.
                Glide.with(TodayWorkActivity.this).load(originalUri)
                        .into(imgAdd);
                // The path is resolved from the content Uri so the upload gets a real file path
                // rather than a Uri.
                String uri = UriUtils.getRealFilePath(mContext, originalUri);
                mFile = new File(uri);
            }
        });

    }

    @NonNull
    @Override
    public TodayWorkPresenterImpl createPresenter() {
        return new TodayWorkPresenterImpl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        imageChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name://作业名
                // Works as a toggle: a null window means none is open, so the list is built fresh
                // each time the popup opens.
                if (mPopupWindow == null) {
                    checkTitle();
                } else {
                    dismissPop();
                }
                break;

            case R.id.img_add://添加图片

                // Goes through the dispatcher so the chooser opens only once camera, read-storage
                // and write-storage permissions are all granted.
                TodayWorkActivityPermissionsDispatcher.needsPermissionWithCheck(this);

                break;

            case R.id.bt_sign:
                //提交分享
                justShare();
                break;
        }
    }

    private void checkTitle() {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_today_work, null, false);

        // The popup takes half the window height; for example, a 1920 px decor view gives a 960 px
        // popup anchored at the bottom.
        int height = getWindow().getDecorView().getHeight();
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height / 2, true);
        mPopupWindow.setAnimationStyle(R.style.avatar_dialog_style);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        // A background drawable is set so the focusable popup can be closed with the back key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup. Every way of closing it must restore the alpha to 1,
        // and both the dismiss listener and dismissPop do so.
        getWindow().getDecorView().setAlpha(0.5f);

        recyclerView = (RecyclerView) popView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        refreshLayout = (SwipeRefreshLayout) popView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorGreen);
        loadingPop = (LinearLayout) popView.findViewById(R.id.loadingView);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TodayWorkActivity.this.getWindow().getDecorView().setAlpha(1f);
                // Clearing the field here covers closes that don't go through dismissPop, such as
                // the back key, so the next tap reopens the popup instead of trying to dismiss it.
                TodayWorkActivity.this.mPopupWindow = null;
            }
        });
        //链接adapter
        mTodayPopuAdapter = new TodayPopuAdapter(this, null, false);
        // The adapter starts with no data; the list is filled when the presenter calls setPopuData
        // after loadPopData.
        recyclerView.setAdapter(mTodayPopuAdapter);

        presenter.loadPopData();

        mTodayPopuAdapter.setOnContentClickListener(new OnContentClickListener() {
            @Override
            public void click(TaskEntity entity, View textView, int position) {
                // Picking a row copies its title into the name field, which justShare checks, and
                // its live id into liveID for the share.
                tvName.setText(entity.getTitle());
                liveID = entity.getLive_id();
                dismissPop();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the same list through the presenter.
                getPresenter().loadPopData();
            }
        });
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // Nulled even when the window is already hidden, so the next tap on the name opens a
            // new popup.
            mPopupWindow = null;
            getWindow().getDecorView().setAlpha(1f);
        }
    }

    @Override
    public void setPopuData(List<TaskEntity> dataBeanList) {
        // This method, loadPop and showloadingPop all need the popup views that checkTitle builds;
        // before the popup first opens, those fields are null.
        mTodayPopuAdapter.upDate(dataBeanList);
    }

    @Override
    public void loadPop(boolean isRefresh) {
        // Passing true starts the refresh spinner; passing false stops it, but only if it is
        // running.
        if (isRefresh) {
            refreshLayout.setRefreshing(isRefresh);
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showloadingPop(boolean isShow) {
        if (isShow) {
            loadingPop.setVisibility(View.VISIBLE);
        } else {
            loadingPop.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        // Lets the presenter close this screen.
        finish();
    }

    /**
     * 分享作业
     */
    private void justShare() {
        // The checks run in order, and the first failure shows a toast and stops. For example,
        // with a title chosen but the text empty, only the text prompt appears.
        if (TextUtils.isEmpty(tvName.getText())) {
            toast("请选择标题");
        } else if (TextUtils.isEmpty(etShare.getText())) {
            toast("请输入分享内容");
        } else if (imgAdd.getDrawable().getConstantState() ==
                getResources().getDrawable(R.mipmap.icon_add).getConstantState()) {
            toast("请选择分享图片");
        } else {
            // Reached only when a title, the text and a non-default image are all present. The
            // file goes to the presenter together with the fixed string app_task_img, liveID and
            // the typed text.
            presenter.justShare(mFile, "app_task_img", liveID, etShare.getText().toString());
        }
    }

    /**
     * Runs only after the dispatcher confirms all three permissions, either straight away or after
     * a grant result.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermission() {
        imageChooseHelper.showChooseImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher choose between opening the chooser, showing
        // the denied dialog and showing the never-ask-again dialog.
        TodayWorkActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // Goes straight on to the system request without first explaining anything to the user.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        // Shown when at least one permission is refused, or when the rationale request is
        // cancelled.
        new AlertDialog.Builder(mContext).setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了", null)
                .create().show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // Shown once the system will no longer prompt, so the user is pointed to the settings
        // screen instead.
        new AlertDialog.Builder(mContext).setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了", null)
                .create().show();
    }

}
