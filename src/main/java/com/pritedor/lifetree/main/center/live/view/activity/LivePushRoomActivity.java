/*
 * Runs the host side of a live broadcast, from fetching the push address to ending the session.
 * Start-up reads the live id and cover from the Intent, builds the tab pager and asks the
 * presenter for push data while a loading dialog shows. That answer arrives in
 * getLivePushDataResult and either stores the data or offers a retry dialog. Tapping play asks for
 * camera and microphone permission, and pushing starts only after permission is granted and push
 * data exists. The presenter's push status codes drive isPushing, which decides whether back
 * leaves the screen or asks to end the broadcast. A wake lock keeps the screen on between onResume
 * and onPause.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.live.adapter.LiveRoomViewPagerAdapter;
import com.pritedor.lifetree.main.center.live.bean.LivePushBean;
import com.pritedor.lifetree.main.center.live.dialog.CloseLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.center.live.presenter.impl.LivePushRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.ILivePushRoomActivityView;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.utils.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePushRoomActivity extends BaseLiveRoomActivity<ILivePushRoomActivityView, LivePushRoomPresenter>
        implements View.OnClickListener, ILivePushRoomActivityView {

    /**
     * Intent extra keys read in initParams; the starter must put the live id string under LIVE_ID,
     * because it is sent unchanged to every presenter request.
     */
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_COVER = "live_cover";

    private static final String TAG = "LivePushRoomActivity";
    private ImageView mIvCover;
    private FrameLayout mFlContainer;
    private ImageButton mIbBack;
    private ImageButton mIbShare;
    private ImageButton mIbOff;
    private ImageView mIvPlay;
    private SlidingTabLayout mStlLivRoom;
    private TextView mTvClassNum;
    private ViewPager mVpLiveRoom;
    private TXCloudVideoView mTxvPushLive;

    private String[] titles;
    private LiveRoomViewPagerAdapter mAdapter;

    //推流的视频地址
    private LivePushBean mLivePushBean;

    //链接 服务器传来的id与视频封面
    private String mLiveId;
    private String mLiveCover;
    private LoadingDialog mLoadingDialog;
    private RegainDialog mRegainDialog;
    private PowerManager.WakeLock mWakelock;
    /**
     * Set only by pushingCallback, and read by onBackPressed to choose between ending the
     * broadcast and a plain back.
     */
    private boolean isPushing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_push_room);

        initParams();
        initView();
        initData();
    }

    @Override
    public String getLiveId() {
        return mLiveId;
    }

    @Override
    public boolean isVisibleChatInputLayout() {
        return true;
    }

    @Override
    protected LivePushRoomPresenter createPresenter() {
        return new LivePushRoomPresenter(this);
    }

    /**
     * 获取实体参数
     */
    private void initParams() {
        Intent intent = getIntent();
        mLiveId = intent.getStringExtra(LIVE_ID);
        mLiveCover = intent.getStringExtra(LIVE_COVER);
        Log.d(TAG, "LiveId: " + mLiveId);
        Log.d(TAG, "mLiveCover: " + mLiveCover);
    }

    /**
     * 旋转屏幕
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTxvPushLive.getLayoutParams();

        // Stays 1 for ROTATION_0 and for any rotation not listed, such as ROTATION_180.
        // ROTATION_90 sets 0 and ROTATION_270 sets 2, and the result is passed to the presenter's
        // configChange.
        int pushRotation = 1;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait keeps the preview 200dp tall, converted to pixels for the screen density.
            // In the landscape branches -1 equals MATCH_PARENT, so the preview fills both
            // dimensions.
            layoutParams.height = (int) DensityUtils.dipToPx(this, 200);
            //竖屏

        } else if (rotation == Surface.ROTATION_90) {
            layoutParams.width = -1;
            layoutParams.height = -1;
            //横屏
            pushRotation = 0;
        } else if (rotation == Surface.ROTATION_270) {
            layoutParams.width = -1;
            layoutParams.height = -1;
            pushRotation = 2;

        }
        mPresenter.configChange(pushRotation);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTxvPushLive = (TXCloudVideoView) findViewById(R.id.txv_push_live);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mIbBack.setOnClickListener(this);
        mIbShare = (ImageButton) findViewById(R.id.ib_share);
        mIbShare.setOnClickListener(this);
        mIbOff = (ImageButton) findViewById(R.id.ib_off);
        mIbOff.setOnClickListener(this);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvPlay.setOnClickListener(this);
        mStlLivRoom = (SlidingTabLayout) findViewById(R.id.stl_liv_room);
        mTvClassNum = (TextView) findViewById(R.id.tv_class_num);
        mVpLiveRoom = (ViewPager) findViewById(R.id.vp_live_room);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // FULL_WAKE_LOCK keeps the screen on from each onResume until onPause.
        mWakelock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "wakelock");
        // acquire() and release() calls may not pair up exactly, so counting must be off
        mWakelock.setReferenceCounted(false);
        titles = getResources().getStringArray(R.array.live_room_title);
        mAdapter = new LiveRoomViewPagerAdapter(this, titles, getSupportFragmentManager());
        mVpLiveRoom.setAdapter(mAdapter);
        mStlLivRoom.setViewPager(mVpLiveRoom);
        // The request runs asynchronously and its answer arrives in getLivePushDataResult, which
        // dismisses the loading dialog shown next.
        mPresenter.getPushLiveUrl(mLiveId);
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //禁止屏幕锁定
        mWakelock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakelock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除屏幕锁定限制
        mWakelock.release();
    }

    private void showLoadingDialog() {
        // Built once and reused, so each retry from the regain dialog shows the same instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setPressBackCloseActivity(false);
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示重新获取Dialog
     */
    private void showRegainDialog() {
        // Built once. Its confirm action hides it, asks for push data again and shows loading, so
        // each failed fetch comes back through getLivePushDataResult and can offer another retry.
        if (mRegainDialog == null) {
            mRegainDialog = new RegainDialog(this);
            mRegainDialog.setClickListener(new RegainDialog.OnRegainConfirmClickListener() {
                @Override
                public void onConfirm() {
                    dismissRegainDialog();
                    mPresenter.getPushLiveUrl(mLiveId);
                    showLoadingDialog();
                }
            });
        }
        mRegainDialog.show();
    }

    private void dismissRegainDialog() {
        if (mRegainDialog != null && mRegainDialog.isShowing()) {
            mRegainDialog.dismiss();
        }
    }

    /**
     * 显示直播录制预览
     */
    private void visibleLivePreview() {
        mTxvPushLive.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.GONE);
    }

    private void inVisibleLivePreview() {
        mTxvPushLive.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_off:
                showCloseLiveDialog();
                break;
            case R.id.iv_play:
                // Play does not push directly. The base class's permission manager asks for
                // PERMISSIONS and then calls requestPermissionsSuccess or
                // requestPermissionsFailed.
                mPermissionsManager.requestPermission();
                break;
        }
    }

    /**
     * 显示结束直播Dialog
     */
    private void showCloseLiveDialog() {
        // A new dialog each time. Confirming only asks the server to close the live, and stopping
        // the push and leaving wait for closeLiveResult.
        CloseLiveDialog closeLiveDialog = new CloseLiveDialog(this);
        closeLiveDialog.setClickListener(new CloseLiveDialog.OnCloseConfirmClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.closeLive(mLiveId);
            }
        });
        closeLiveDialog.show();
    }

    /**
     * 回到主页
     */
    private void launcherToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While pushing, back acts like the off button so the broadcast cannot be left running by
        // accident.
        if (isPushing) {
            //提示是否关闭直播
            showCloseLiveDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取推流地址请求结果回调
     *
     * @param isSuccess
     * @param livePushBean
     */
    @Override
    public void getLivePushDataResult(boolean isSuccess, LivePushBean livePushBean, String errorMsg) {
        // Loading is dismissed on both outcomes, and a failure shows the server's message before
        // offering a retry.
        dismissLoadingDialog();
        if (isSuccess) {
            mLivePushBean = livePushBean;
            // The cover address is a fixed image base address with the thumb path from the push
            // data appended.
            ImageLoader.loadLiveCover(this, mIvCover, "http://images.example/" + mLivePushBean.getThumb());
        } else {
            toast(errorMsg);
            showRegainDialog();
        }
    }

    /**
     * 推流回调
     *
     * @param code
     * @param msg
     */
    @Override
    public void pushingCallback(int code, String msg) {
        toast(msg);
        // Code 3002 hides the preview, shows the play icon again, stops the push and clears
        // isPushing. Code 1002 sets isPushing. Any other code is only shown as a toast.
        if (code == 3002) {
            inVisibleLivePreview();
            mPresenter.stopPush();
            isPushing = false;
        }else if (code == 1002){
            isPushing = true;
        }
    }

    /**
     * 关闭直播回调
     *
     * @param isSuccess
     * @param errorMsg
     */
    @Override
    public void closeLiveResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // The push is stopped before MainActivity is started, and this activity is not
            // finished here.
            mPresenter.stopPush();
            launcherToMainActivity();
        } else {
            toast(errorMsg);
        }
    }

    /**
     * 推流权限配置
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};

    @Override
    protected String[] returnPermissionArr() {
        return PERMISSIONS;
    }

    @Override
    protected void requestPermissionsSuccess() {
        Log.d(TAG, "有权限:");
        // Push data can be missing because the fetch failed or has not answered yet. In that case
        // the retry dialog is shown instead of pushing.
        if (mLivePushBean == null) {
            showRegainDialog();
            return;
        }
        // The presenter pushes to the fetched URL and renders the camera into mTxvPushLive, after
        // which the preview replaces the play icon.
        mPresenter.push(mLivePushBean.getUrl(), mTxvPushLive);
        visibleLivePreview();
    }

    @Override
    protected void requestPermissionsFailed() {
        Log.d(TAG, "无权限");
        // On denial the manager shows a dialog pointing the user to the system settings.
        mPermissionsManager.showOpenSettingDialogSingle(this);
    }
}
