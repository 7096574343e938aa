/*
 * Runs a live course room screen. It reads a LiveBean and a LivePlayBean from the launching
 * Intent, then builds a tabbed pager, a rolling banner and the play and create buttons. Playback,
 * banner, thankful, share-feeling and answer requests go to LivePlayRoomPresenter, and the results
 * come back through the ILivePlayRoomActivityView callbacks. The isPlaying flag, set only by
 * playingCallback, decides whether onResume reloads the room. A full wake lock and the banner's
 * auto-roll are both active only between onResume and onPause.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.RollItem;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.PrayTodayActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.center.live.adapter.LiveRoomViewPagerAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessagePayLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MoreDialog;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.center.live.dialog.ShareFeelDialog;
import com.pritedor.lifetree.main.center.live.dialog.ThankfulDialog;
import com.pritedor.lifetree.main.center.live.presenter.impl.LivePlayRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.ILivePlayRoomActivityView;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.AutoRollLayout;
import com.alrarix.utils.DensityUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.utils.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type arguments bind the base activity's mPresenter to LivePlayRoomPresenter and make this
 * activity the view that the presenter reports back to.
 */
public class LivePlayRoomActivity extends BaseLiveRoomActivity<ILivePlayRoomActivityView, LivePlayRoomPresenter> implements ILivePlayRoomActivityView {

    /**
     * Intent extra key for the serialized LiveBean read in initParams. Callers must supply it,
     * because mLiveBean is dereferenced without null checks throughout the class.
     */
    public static final String KEY_LIVE_DATA = "liveData";
    /**
     * Intent extra key for the LivePlayBean that play() hands to the presenter unchanged.
     */
    public static final String KEY_LIVE = "LIVE";
    private static final String TAG = "LivePlayRoomActivity";
    private ImageButton mIbBack;
    private ImageButton mIbShare;
    private ImageButton mIbOff;
    private ViewPager mVpLiveRoom;
    private FrameLayout mFlContainer;
    private ImageView mIvPlay;
    private SlidingTabLayout mStlLivRoom;
    private LiveRoomViewPagerAdapter mAdapter;
    private LiveBean mLiveBean;
    private LinearLayout mLlOperate;
    private ImageView mIvMore;
    private ImageView mIvThankful;
    private MoreDialog mMoreDialog;
    private RelativeLayout mRlBanner;
    private ImageView mIvClose;
    /**
     * Null when the launching Intent lacks KEY_LIVE, since getSerializableExtra returns null for a
     * missing extra. It is still passed to mPresenter.play as is.
     */
    private LivePlayBean mLivePlayBean;
    private String[] titles;
    private ConvenientBanner mConvenientBanner;
    /**
     * Created once in initData, acquired in onResume and released in onPause. Android wake locks
     * are reference counted by default, so each acquire must be matched by one release.
     */
    private PowerManager.WakeLock mWakelock;
    /**
     * Set to true by playingCallback type 1 and to false by type 2; type 3 leaves it unchanged.
     * While it is true, onResume does not reinitialise the room.
     */
    private boolean isPlaying;
    private ImageView mIvCover;
    private TextView mTvLiveStatus;
    private TXCloudVideoView mTxvLive;
    private Button mBtnCrateVoiceLive;
    private Button mBtnCreateLive;
    private AutoRollLayout mArl;
    private PayUtils mPayUtils;
    private MessagePayLiveDialog mMessagePayLiveDialog;
    private LoadingDialog mLoadingDialog;
    private TextView mTvClassName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. initParams must run before initData, because inflateCover reads
        // mLiveBean. initView must run before initData, because the create-button helpers touch
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_2);
        initParams();
        initView();
        initData();


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Mutates the existing params object in place; the cast assumes the video view sits inside
        // a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTxvLive.getLayoutParams();

        // The branch is chosen by display rotation, not by newConfig. For example, ROTATION_0
        // gives full width and 200dp height, which is 600px at density 3.0. ROTATION_180 matches
        // no branch, so the previous size is kept.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        if (rotation == Surface.ROTATION_0) { //竖屏
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) DensityUtils.dipToPx(this, 200);
        } else if (rotation == Surface.ROTATION_90) { //左横屏
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (rotation == Surface.ROTATION_270) {  //右横屏
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

        }
    }

    private void initParams() {
        Intent intent = getIntent();
        // Both beans are deserialized copies carried in the Intent; nothing else in this class
        // assigns them.
        mLiveBean = (LiveBean) intent.getSerializableExtra(KEY_LIVE_DATA);
        mLivePlayBean = (LivePlayBean) intent.getSerializableExtra(KEY_LIVE);
    }

    @Override
    protected LivePlayRoomPresenter createPresenter() {
        // The presenter gets this activity as its view, and all its results come back through the
        // overridden view methods below.
        return new LivePlayRoomPresenter(this);
    }

    private void initView() {
        // The member count of the class group is written here by initGoupNum.
        mTvClassName = (TextView) findViewById(R.id.tv_class_num);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mIbShare = (ImageButton) findViewById(R.id.ib_share);
        mIbOff = (ImageButton) findViewById(R.id.ib_off);
        mVpLiveRoom = (ViewPager) findViewById(R.id.vp_live_room);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mStlLivRoom = (SlidingTabLayout) findViewById(R.id.stl_liv_room);
        mVpLiveRoom = (ViewPager) findViewById(R.id.vp_live_room);
        mLlOperate = (LinearLayout) findViewById(R.id.ll_operate);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvThankful = (ImageView) findViewById(R.id.iv_thankful);
        mRlBanner = (RelativeLayout) findViewById(R.id.rl_banner);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientbanner);
        mArl = (AutoRollLayout) findViewById(R.id.arl_autorolllayout);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        // The close icon only hides the banner container. Selecting page 0 or 3 in the pager makes
        // it visible again.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlBanner.setVisibility(View.GONE);
            }
        });
        mTvLiveStatus = (TextView) findViewById(R.id.tv_live_status);
        mTxvLive = (TXCloudVideoView) findViewById(R.id.txv_live);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        // A single listener serves all of these views and dispatches on the view id.
        MyOnClickListener clickListener = new MyOnClickListener();
        mIbBack.setOnClickListener(clickListener);
        mIbShare.setOnClickListener(clickListener);
        mIbOff.setOnClickListener(clickListener);
        mIvPlay.setOnClickListener(clickListener);
        mIvMore.setOnClickListener(clickListener);
        mIvThankful.setOnClickListener(clickListener);
        mBtnCreateLive = (Button) findViewById(R.id.btn_create_live);
        mBtnCrateVoiceLive = (Button) findViewById(R.id.btn_create_voice_live);
        mBtnCreateLive.setOnClickListener(clickListener);
        mBtnCrateVoiceLive.setOnClickListener(clickListener);
        // The number of titles decides how many pages the adapter offers. MyOnPageChangeListener
        // treats index 4 as the page that leaves for the VIP center.
        titles = getResources().getStringArray(R.array.live_room_title);
        mAdapter = new LiveRoomViewPagerAdapter(this, titles, getSupportFragmentManager());
        mVpLiveRoom.setAdapter(mAdapter);
        // Keeps up to four pages on each side of the current one alive, instead of letting them be
        // destroyed while swiping.
        mVpLiveRoom.setOffscreenPageLimit(4);
        // The tab strip is bound only after setAdapter, because it builds its tabs from the
        // pager's adapter.
        mStlLivRoom.setViewPager(mVpLiveRoom);

        mVpLiveRoom.addOnPageChangeListener(new MyOnPageChangeListener());


    }


    private void initData() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen at full brightness while held. The lock is only created
        // here and is not yet acquired.
        mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "wakelock");

        inflateCover();
        // The request is asynchronous; the items arrive later in setBannerData.
        mPresenter.getBannerData();
        // A role_2 value of "1" shows both create-live buttons, and any other value hides them.
        // stopPlay and playingCallback repeat the same check.
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_2().equals("1")) {
            visibleCreateBtn();
        } else {
            inVisibleCreateBtn();

        }
        // Used only by the confirm handler of the thankful dialog.
        mPayUtils = new PayUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the banner's automatic rolling every time the screen comes to the front;
        // onPause turns it off.
        mArl.setAutoRoll(true);
        mWakelock.acquire();

        Log.d(TAG, "onResume: ");
        // On the first resume, or after playback reported type 2, any pay dialog is dismissed, the
        // room is loaded again and the member count is fetched again. While playing, coming back
        // to the screen restarts nothing.
        if (!isPlaying) {
            dismissPayDialog();
            mPresenter.initLiveRoom(mLiveBean);
            initGoupNum();
        }
    }

    /**
     * 获取班级人数
     */

    public void initGoupNum() {
        // The group id comes from the stored user profile. If it is null or empty, the method only
        // logs, and the count text keeps its layout value.
        final String im_group_id = ProfileSpUtils.getInstance().getUserProfie().getIm_group_id();
        if (TextUtils.isEmpty(im_group_id)) {
            LogUtils.e(TAG, "initGoupNum:班级IM的ID为空");

        } else {
            List<String> strings = new ArrayList<String>();
            strings.add(im_group_id);
            // Asks for the public info of exactly one group. The callback returns asynchronously,
            // and onError only logs the code and the message.
            TIMGroupManager.getInstance().getGroupPublicInfo(strings,
                    new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e(TAG, "onError:" + s + i);
                        }

                        @Override
                        public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                            // Only the first entry is read, because a single id was requested. For
                            // example, 35 members are shown as "(35)".
                            long memberNum = timGroupDetailInfos.get(0).getMemberNum();
                            LogUtils.e(TAG, "班级人数:" + memberNum);
                            mTvClassName.setText("(" + memberNum + ")");
                        }
                    });

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakelock.release();
        //关闭轮播图
        mArl.setAutoRoll(false);
        Log.d(TAG, "onPause");

    }


    private void dismissPayDialog() {
        // Checks both null and the showing state, so it can be called whether or not the dialog
        // was ever created.
        if (mMessagePayLiveDialog != null && mMessagePayLiveDialog.isShowing()) {
            mMessagePayLiveDialog.dismiss();
        }
    }

    private void showLoadDialog() {
        // Created lazily on first use, then reused for every later show.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

    }

    private void dismissLoadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    private void inflateCover() {
        // The thumb path is appended to a fixed host prefix to form the cover image address.
        ImageLoader.loadLiveCover(this, mIvCover, "http://lifetree.example/" + mLiveBean.getThumb());
    }

    private void play() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric status. Status 6
        // (replay) also hides the status label; every status hides the play button.
        if (Integer.parseInt(mLiveBean.getStatus()) == 6) {
            inVisiblePlayBtn();
            inVisibleLiveStatus();
        } else {
            inVisiblePlayBtn();
        }
        // The actual start of playback is up to the presenter, which reports the outcome through
        // playingCallback.
        mPresenter.play(mTxvLive, mLivePlayBean);
    }

    private void stopPlay() {
        // Mirrors play(): the play button comes back, along with the status label for status 6.
        // The create buttons are then reset by role, and the end toast is shown whatever the
        // status.
        if (Integer.parseInt(mLiveBean.getStatus()) == 6) {
            visiblePlayBtn();
            visibleLiveStatus();
        } else {
            visiblePlayBtn();
        }
        mPresenter.stopPlay(mTxvLive);
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_2().equals("1")) {
            visibleCreateBtn();
        } else {
            inVisibleCreateBtn();
        }

        toast("直播已结束");

    }

    /**
     * The live_type extra is 0 from the video create button and 1 from the voice create button.
     */
    private void launcherToCreateLiveActivity(int type) {
        Intent intent = new Intent(this, CreateLiveActivity.class);
        intent.putExtra("live_type", type);
        startActivity(intent);

    }

    private void showMoreDialog() {
        // Created once with its listener and reused; the listener is attached only at creation.
        if (mMoreDialog == null) {
            mMoreDialog = new MoreDialog(this);
            mMoreDialog.setOnMoreDialogListener(new MyOnMoreDialogListener());
        }
        mMoreDialog.show();

    }

    private void launcherToTinyCourse() {
        // Returns to MainActivity with action 1 and finishes this room, so it is removed from the
        // back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 直播状态 3直播已结束 4预告 5待播 6回放
     *
     * @param status
     */
    @Override
    public void liveStatusResult(int status) {

        // Statuses 1 and 2 show the play button and the video view. Statuses 3 and 4 hide both and
        // show a status text, and 4 also hides the off button. Statuses 5 and 6 show the play
        // button and the text but hide the video. Any other value changes nothing.
        switch (status) {
            case 1:
                mIvPlay.setVisibility(View.VISIBLE);
                mTvLiveStatus.setVisibility(View.GONE);
                mTxvLive.setVisibility(View.VISIBLE);

                break;
            case 2:
                mIvPlay.setVisibility(View.VISIBLE);
                mTvLiveStatus.setVisibility(View.GONE);
                mTxvLive.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIvPlay.setVisibility(View.GONE);
                mTvLiveStatus.setVisibility(View.VISIBLE);
                mTxvLive.setVisibility(View.GONE);
                mTvLiveStatus.setText("直播已结束");
                break;
            case 4:
                mIvPlay.setVisibility(View.GONE);
                mTvLiveStatus.setVisibility(View.VISIBLE);
                mTxvLive.setVisibility(View.GONE);
                mIbOff.setVisibility(View.GONE);
                mTvLiveStatus.setText("预告");
                break;
            case 5:
                mIvPlay.setVisibility(View.VISIBLE);
                mTvLiveStatus.setVisibility(View.VISIBLE);
                mTxvLive.setVisibility(View.GONE);
                mTvLiveStatus.setText("待播");
                break;
            case 6:
                mIvPlay.setVisibility(View.VISIBLE);
                mTvLiveStatus.setVisibility(View.VISIBLE);
                mTxvLive.setVisibility(View.GONE);
                mTvLiveStatus.setText("回放");
                break;

            default:
                break;
        }


    }

    @Override
    public void playingCallback(int type, String msg) {
        // Type 1 means playback started: hide the create and play buttons and set isPlaying. Type
        // 2 restores the buttons by role and clears isPlaying. Type 3 does the same visibility
        // work as type 2 but leaves isPlaying as it was. Type 4 only shows msg.
        if (1 == type) {
            inVisibleCreateBtn();
            inVisiblePlayBtn();
            isPlaying = true;
        } else if (2 == type) {
            if (ProfileSpUtils.getInstance().getUserProfie().getRole_2().equals("1")) {
                visibleCreateBtn();
            } else {
                inVisibleCreateBtn();
            }
            visiblePlayBtn();
            isPlaying = false;
        } else if (3 == type) {
            if (ProfileSpUtils.getInstance().getUserProfie().getRole_2().equals("1")) {
                visibleCreateBtn();
            } else {
                inVisibleCreateBtn();
            }

            visiblePlayBtn();

        } else if (4 == type) {
            toast(msg);
        }

    }


    /**
     * 感恩
     */
    private void thankful() {
        // A progress dialog covers the asynchronous request, and getThankfulResult dismisses it on
        // both success and failure.
        showProgressDialog(getString(R.string.text_get_ing));
        mPresenter.getThankfulObject(mLiveBean.getId());
    }

    @Override
    public void getThankfulResult(boolean isSuccess, ThankfulBean thankfulBean, String msg) {
        dismissProgressDialog();
        if (isSuccess) {
            // thankfulBean is used only on success; on failure only msg is shown.
            showThankfulDialog(thankfulBean);
        } else {
            toast(msg);
        }
    }

    @Override
    public void setBannerData(final List<FocusBean> list) {
        // Each FocusBean becomes a RollItem: a prefixed image address plus its title. An empty
        // list gives the banner no items.
        List<RollItem> mLists = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            mLists.add(new RollItem("http://lifetree.example/" + list.get(i).getImages(), list.get(i).getTitle()));
        }
        mArl.setItems(mLists);
        // The handler keeps the original list and uses the clicked position as an index into it.
        // It opens the web page only when that item has a non-null jump url; otherwise the click
        // does nothing.
        mArl.setImgOnClickListener(new AutoRollLayout.imgOnClickListener() {
            @Override
            public void imgOnClickListener(int position) {
                Intent intent = new Intent(LivePlayRoomActivity.this, GeneralizeWebActivity.class);
                intent.putExtra("title", list.get(position).getTitle());

                if (list != null && list.get(position) != null) {
                    FocusBean focusBean = list.get(position);
                    if (focusBean.getJumpurl() != null) {
                        intent.putExtra("url", focusBean.getJumpurl());
                        startActivity(intent);
                    }
                }

            }
        });


    }


    @Override
    public void shareFeelResult(boolean isSuccess, String msg) {
        // Dismisses the progress dialog shown when the share-feeling dialog was confirmed.
        dismissProgressDialog();
        if (isSuccess) {
            toast(R.string.text_share_success);

        } else {
            toast(msg);
        }

    }

    @Override
    public void checkJoinStatusResult(boolean isSuccess, String msg, String type) {
        dismissProgressDialog();
        // On success, opens the answer screen; on failure, shows the message.
        if (isSuccess) {
            launcherToAnswerActivity();
        } else {
            toastThreadSafe(msg);
        }
    }


    /**
     * 感恩确认界面
     *
     * @param thankfulBean
     */
    private void showThankfulDialog(ThankfulBean thankfulBean) {
        // A new dialog is built for each request and filled from the bean just fetched.
        final ThankfulDialog thankfulDialog = new ThankfulDialog(this);
        thankfulDialog.setData(thankfulBean);
        thankfulDialog.setOnThankfulClickListener(new ThankfulDialog.OnThankfulClickListener() {
            @Override
            public void onConfirm(String money, String teacher_id) {
                // Starts a WeChat payment of kind "thankspay" with the amount and teacher id
                // picked in the dialog. The dialog closes as soon as payment starts, not when the
                // payment result arrives.
                mPayUtils.weichatPay("thankspay", money, teacher_id);

                thankfulDialog.dismiss();
            }


        });
        thankfulDialog.show();
    }


    private void visibleCreateBtn() {
        mBtnCrateVoiceLive.setVisibility(View.VISIBLE);
        mBtnCreateLive.setVisibility(View.VISIBLE);
    }

    private void inVisibleCreateBtn() {
        mBtnCrateVoiceLive.setVisibility(View.GONE);
        mBtnCreateLive.setVisibility(View.GONE);
    }

    private void visiblePlayBtn() {
        mIvPlay.setVisibility(View.VISIBLE);
    }

    private void inVisiblePlayBtn() {
        mIvPlay.setVisibility(View.GONE);
    }

    private void inVisibleLiveStatus() {
        mTvLiveStatus.setVisibility(View.GONE);
    }

    private void visibleLiveStatus() {
        mTvLiveStatus.setVisibility(View.VISIBLE);
    }

    private void showShareDialog() {
        // A new dialog is built on every tap. initShared sets the title, text, image and link used
        // by the third-party share targets.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.initShared("生命树", "生命树APP下载", "http://lifetree.example/Application/Wx/View/shengmingshu/img/logo2.jpg", "http://lifetree.example/Wx/download");
        shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
            @Override
            public void onShareFriend() {
                // Sharing to a friend does not use the third-party platforms. It opens the in-app
                // message screen with TYPE 2 and the current live id.
                Intent intent = new Intent(LivePlayRoomActivity.this, TransportMessageActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("LIVEID", mLiveBean.getId());
                startActivity(intent);
            }

            @Override
            public void onShareQQ() {
                shareDialog.shared(QQ.NAME, true);

            }

            @Override
            public void onShareCircle() {
                shareDialog.shared(WechatMoments.NAME, false);

            }

            @Override
            public void onShareWeichat() {
                shareDialog.shared(Wechat.NAME, false);

            }
        });
        shareDialog.show();

    }

    private void showShareFeelDialog() {
        ShareFeelDialog shareFeelDialog = new ShareFeelDialog(this);
        shareFeelDialog.setClickListener(new ShareFeelDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm(String content) {
                hintKb();
                // The outcome arrives in shareFeelResult, which removes this progress dialog.
                showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                mPresenter.shareFeel(content);
            }


        });

        shareFeelDialog.show();

    }


    /**
     * 隐藏操作栏
     */
    public void setmLlOperateGone() {
        // Has the same effect as isVisibleOperationView(false).
        mLlOperate.setVisibility(View.GONE);

    }

    @Override
    public String getLiveId() {
        return mLiveBean.getId();
    }

    @Override
    public boolean isVisibleChatInputLayout() {
        // Always true, whatever the playback state or the selected page.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed, whatever isPlaying says.
        mPresenter.stopPlay(mTxvLive);

    }

    /**
     * 跳转到答题界面.
     */
    private void launcherToAnswerActivity() {
        Intent intent = new Intent(this, AnswerActivity.class);
        // The answer screen receives the topic id, the live id as object_id, isLive set to 1 and
        // type set to 4.
        intent.putExtra("TopicsId", mLiveBean.getTopic_id());
        intent.putExtra("object_id", mLiveBean.getId());
        intent.putExtra("isLive", 1);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void isVisibleOperationView(boolean isVisible) {
        if (isVisible) {
            mLlOperate.setVisibility(View.VISIBLE);

        } else {
            mLlOperate.setVisibility(View.GONE);

        }
    }


    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Any view id not listed falls through without effect.
            switch (v.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.ib_share:
                    showShareDialog();
                    break;
                case R.id.ib_off:

                    // The off button stops playback and restores the play, status and create
                    // controls through stopPlay.
                    stopPlay();
                    break;
                case R.id.iv_play:
                    play();

                    break;

                case R.id.btn_create_live:
                    launcherToCreateLiveActivity(0);
                    break;
                case R.id.btn_create_voice_live:
                    launcherToCreateLiveActivity(1);
                    break;
                case R.id.iv_more:
                    showMoreDialog();
                    break;
                case R.id.iv_thankful:
                    thankful();

                    break;
            }

        }
    }

    /**
     * Handles the four actions of the more menu; the exam action goes through the presenter rather
     * than opening a screen directly.
     */
    private class MyOnMoreDialogListener implements MoreDialog.OnMoreDialogListener {
        @Override
        public void onShareFellClick() {

            showShareFeelDialog();
        }

        @Override
        public void onShareNotePadClick() {
            startActivity(TodayWorkActivity.class);

        }

        @Override
        public void onExamClick() {
            showProgressDialog(ResourceUtils.getString(R.string.loading));
            // The result arrives in checkJoinStatusResult, which dismisses this progress dialog
            // and opens the answer screen only on success.
            mPresenter.toAnswer(mLiveBean.getTopic_id(), "1", getLiveId());

        }

        @Override
        public void onPrayClick() {
            startActivity(PrayTodayActivity.class);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 4 leaves the room: it opens the VIP center and finishes this activity. The
            // visibility updates below still run afterwards.
            if (position == 4) {
                startActivityAndFinishSelf(VIPCenterActivity.class);
            }

            // The operation bar is shown only on page 0, and the banner only on pages 0 and 3. For
            // example, selecting page 3 hides the bar but shows the banner.
            if (position == 4 || position == 1 || position == 3 || position == 2) {
                mLlOperate.setVisibility(View.GONE);
            } else {
                mLlOperate.setVisibility(View.VISIBLE);
            }
            if (position == 0 || position == 3) {
                mRlBanner.setVisibility(View.VISIBLE);
            } else {
                mRlBanner.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
