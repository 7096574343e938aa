/*
 * Runs a voice live room screen for both the room's owner and its viewers. The LiveBean and an
 * optional LivePlayBean from the launching Intent drive the pager, title bar and operate buttons,
 * and the room's chat group is joined through a TeacherChatFragment that is added once by tag. The
 * presenter does the network work and reports back through the *Result callbacks, which close
 * whatever progress or loading dialog the action showed. Ownership (is_self == 1) and the numeric
 * status string choose the title-bar action, the input state and which dialogs appear. A
 * background thread and a main-thread Handler share a flag and refresh the online viewer count
 * every minute until onDestroy.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.imlibs.utils.PathUtil;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.PrayTodayActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import com.pritedor.lifetree.main.center.live.adapter.VoiceLiveRoomViewPagerAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LiveCountBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.center.live.dialog.CloseLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessagePayLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MoreDialog;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.center.live.dialog.ShareFeelDialog;
import com.pritedor.lifetree.main.center.live.dialog.ThankfulDialog;
import com.pritedor.lifetree.main.center.live.dialog.VoiceTitelDialog;
import com.pritedor.lifetree.main.center.live.presenter.impl.VoiceLiveRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.IVoiceLiveRoomView;
import com.pritedor.lifetree.main.center.live.view.fragment.TeacherChatFragment;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.TeacherInputLayout;
import com.pritedor.lifetree.widget.TitleBar;
import com.pritedor.lifetree.widget.VoiceLiveRoomCustomTabLayout;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversationType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * mPresenter, mPermissionsManager, setTitleBar, toast, startActivity(Class) and the
 * progress-dialog helpers are not declared here, so they come from BaseLiveRoomActivity;
 * IVoiceLiveRoomView is the contract through which the presenter calls back into this screen.
 */
public class VoiceLiveRoomActivity extends BaseLiveRoomActivity<IVoiceLiveRoomView, VoiceLiveRoomPresenter>
        implements IVoiceLiveRoomView, View.OnClickListener {

    private static final String TAG = "VoiceLiveRoomActivity";

    /**
     * KEY_LIVE_DATA must carry the LiveBean, because nearly every method dereferences it. KEY_LIVE
     * carries a LivePlayBean that an owner may omit (the push URL is then fetched), but a viewer
     * must supply it.
     */
    public static final String KEY_LIVE_DATA = "liveData";
    public static final String KEY_LIVE = "live";

    /**
     * Appended to the LiveBean title in every setTitleBar call; it stays empty, so the bar shows
     * the bare title.
     */
    private String mTitle = "";
    private static final String TAG_TEACHER_CHAT_FRAGMENT = "teacher_chat_tag";

    private ViewPager mVpVoiceLiveRoom;
    private RecyclerView mRvVoiceLiveRoom;
    private VoiceLiveRoomCustomTabLayout mVlrcTablayout;
    private VoiceLiveRoomViewPagerAdapter mPagerAdapter;
    private TitleBar mTitleBar;
    /**
     * Stays null until initTeacherRoom runs, which is why every input callback checks for null;
     * input made before the group id arrives is dropped.
     */
    private TeacherChatFragment mTeacherChatFragment;
    private TeacherInputLayout mTeacherInputLayout;
    private LinearLayout mLlChatRoot;
    /**
     * Created on first use and reused, so its listener is attached only once.
     */
    private MoreDialog mMoreDialog;
    private ImageView mIvMore;
    private ImageView mIvThankFul;
    private SwipeRefreshLayout mRefreshLayout;
    private LiveBean mLiveBean;
    private PayUtils mPayUtils;
    //提示购买dialog
    private MessagePayLiveDialog mMessagePayLiveDialog;
    private LivePlayBean mLivePlayBean;
    private LoadingDialog mLoadingDialog;





    /**
     * Order matters: initParams must set mLiveBean before initView reads it through isSelf() and
     * getStatus(). Permissions are requested before initData starts joining the room.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_live_room);
        initStyle(true);
        initParams();
        initView();
        mPermissionsManager.requestPermission();
        initData();


    }
 /**
  * Created and started in initView; onDestroy interrupts it, so onDestroy relies on initView
  * having run.
  */
 private Thread mThread;
    //获得在线人数的线程
    class ThreadShow implements  Runnable
    {
        @Override
        public void run() {
            // Loops while flag is true, posting what=1 to the handler every 60000 ms so the count
            // refresh runs on the main thread. onDestroy clears flag and interrupts the sleep, so
            // the loop ends at once.
            while (flag)
            {
                try {
                    Thread.sleep(60000);
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                    LogUtils.e(TAG,"sendMessage");
                } catch (Exception e)
                {
                    e.printStackTrace();
                    LogUtils.e(TAG,"EXCEPTION");
                }
            }
        }
    };
    /**
     * Loop condition for ThreadShow, shared with the main thread: initView and onResume set it
     * true, and onDestroy sets it false.
     */
    boolean flag;
   /**
    * The no-argument constructor binds to the looper of the thread that builds the activity, which
    * is the main thread, so getLiveCount runs there. Only what == 1 is acted on.
    */
   Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what==1)
            {
                getLiveCount();
            }
            super.handleMessage(msg);
        }
    };
    //获得在线人数
    public void getLiveCount()
    {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the tab layout can be touched in onSuccess. A failure is only logged, and the old count
        // stays shown until the next tick.
        ApiUtils.getLiveApi().getLiveCount(getLiveId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LiveCountBean>()
                {
                    @Override
                    public void onSuccess(LiveCountBean liveCountBean)
                    {
                        mVlrcTablayout.setBroseCount(liveCountBean.getLive_count());


                        LogUtils.e(TAG,"观看人数:"+liveCountBean.getLive_count());
                    }

                    @Override
                    public void onFailed(int code, String msg)
                    {
                        LogUtils.e(TAG,msg);
                    }
                });
    }


@Override
    protected VoiceLiveRoomPresenter createPresenter() {
        return new VoiceLiveRoomPresenter(this);
    }

    @Override
    public String getLiveId() {
        // Assumes mLiveBean is set; initParams has already dereferenced it, so a missing extra
        // fails there first.
        return mLiveBean.getId();
    }

    @Override
    public boolean isVisibleChatInputLayout() {
        return false;
    }

    public boolean isSelf(){
        // Only the exact value 1 marks the owner; any other value is treated as a viewer.
        return mLiveBean.getIs_self() == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "VoiceLiveRoomActivity: onActivityResult");
    }

    private void initParams() {
        Intent intent = getIntent();
        // Both beans arrive as Serializable extras. mLivePlayBean is null when the caller sent no
        // KEY_LIVE extra.
        mLiveBean = (LiveBean) intent.getSerializableExtra(KEY_LIVE_DATA);
        mLivePlayBean = (LivePlayBean) intent.getSerializableExtra(KEY_LIVE);
        final String liveId = mLiveBean.getId();
        final int isSelf = mLiveBean.getIs_self();
        final String title = mLiveBean.getTitle();
        Log.d(TAG, "liveI: " + liveId + " isSelf: " + isSelf + " title: " + title);
    }

    private void initView() {
        mTeacherInputLayout = (TeacherInputLayout) findViewById(R.id.teacher_input_layout);
        mTeacherInputLayout.setOnInputLayoutEventListener(new MyOnInputLayoutEventListener());

        mVpVoiceLiveRoom = (ViewPager) findViewById(R.id.vp_voice_live_room);
        mVlrcTablayout = (VoiceLiveRoomCustomTabLayout) findViewById(R.id.vlrc_tablayout);
        mVlrcTablayout.setOnTabClickListener(new MyOnTabClickListener());

        mPagerAdapter = new VoiceLiveRoomViewPagerAdapter(this, getSupportFragmentManager());

        mVpVoiceLiveRoom.addOnPageChangeListener(new MyOnPageChangeListener());
        mVpVoiceLiveRoom.setAdapter(mPagerAdapter);

        mLlChatRoot = (LinearLayout) findViewById(R.id.ll_chat_root);

        initTitleBar();

        // Integer.parseInt throws NumberFormatException if the status string is not numeric. This
        // applies to every status check in this class.
        if (isSelf()){
            if (Integer.parseInt(mLiveBean.getStatus()) == 6){
                mTeacherInputLayout.disableInput("直播已结束");
            }
        }

        // Only viewers get the operate bar with the more and thankful buttons. Those two ids are
        // the only views wired to onClick, so an owner never reaches it.
        if (!isSelf()){
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_operate);
            linearLayout.setVisibility(View.VISIBLE);
            mIvMore = (ImageView) findViewById(R.id.iv_more);
            mIvThankFul = (ImageView) findViewById(R.id.iv_thankful);
            mIvMore.setOnClickListener(this);
            mIvThankFul.setOnClickListener(this);
        }
        // An immediate fetch fills the count before the first 60-second tick. The thread is then
        // started with flag already true, so its loop runs at least once.
        getLiveCount();
        mThread=new Thread(new ThreadShow());
        flag=true;
        mThread.start();

    }

    /**
     * Runs once from initView and again after every successful group join, so the bar is rebuilt
     * when the status has changed in between. Example: an owner opens a room with status "4", so
     * input is disabled. Choosing the title dialog's close action sets the status to "2" and
     * fetches the push URL, and the next successful join lands here and enables input. Only owners
     * with status 2 or 4 get the dots icon and the touch handler; everyone else gets the share
     * icon.
     */
    private void initTitleBar(){
        if (isSelf()){
            if (Integer.parseInt(mLiveBean.getStatus()) == 2){
                mTitleBar = setTitleBar(R.id.title_bar, mLiveBean.getTitle() + mTitle, true, true, false, new MyOnTitleBarClickListener());
                mTitleBar.setIvRightBtnDrawable(R.mipmap.icondian);
                mTeacherInputLayout.enableInput();
                mLlChatRoot.setOnTouchListener(new MyOnTouchListener());
            }else if (Integer.parseInt(mLiveBean.getStatus()) == 4){

                mTitleBar = setTitleBar(R.id.title_bar, mLiveBean.getTitle() + mTitle, true, true, false, new MyOnTitleBarClickListener());
                mTeacherInputLayout.disableInput("直播未开始");
                mTitleBar.setIvRightBtnDrawable(R.mipmap.icondian);

                mLlChatRoot.setOnTouchListener(new MyOnTouchListener());
            }else {
                mTitleBar = setTitleBar(R.id.title_bar, mLiveBean.getTitle() + mTitle,
                        true, true, new MyOnTitleBarClickListener());
                mTitleBar.setIvRightBtnDrawable(R.mipmap.nav_black_share);
            }
        }else {
            mTitleBar = setTitleBar(R.id.title_bar, mLiveBean.getTitle() + mTitle,
                    true, true, new MyOnTitleBarClickListener());
            mTitleBar.setIvRightBtnDrawable(R.mipmap.nav_black_share);
        }

    }

    /**
     * PayUtils is created before the null check, so the thankful payment path has it even when
     * initialisation is only logged as failed.
     */
    private void initData(){
        mPayUtils = new PayUtils(VoiceLiveRoomActivity.this);
        if (mLiveBean == null){
            Log.d(TAG, "初始化失败: LiveBean为空");
        }else {
            // For an owner, a missing play bean triggers a push-URL fetch, while a present one
            // joins its im_group_id at once. Independently, any status other than 4 also fetches
            // the push URL, so an owner without a play bean and with status "2" sends two
            // requests. Each result comes back through getGroupIdentifyResult, and
            // initTeacherRoom's tag check keeps the chat fragment single.
            if (mLiveBean.getIs_self() == 1){
                if (mLivePlayBean == null){
                    mPresenter.getPushUrl(mLiveBean.getId());
                }else {
                    getGroupIdentifyResult(true, mLivePlayBean.getIm_group_id(), "");
                }
                if (Integer.parseInt(mLiveBean.getStatus()) != 4){
                    mPresenter.getPushUrl(mLiveBean.getId());
                }

            } else {
               // Viewers join straight from the play bean's group id; a null mLivePlayBean throws
               // here.
               getGroupIdentifyResult(true, mLivePlayBean.getIm_group_id(), "");
            }
        }
    }

    @Override
    public void getGroupIdentifyResult(boolean isSuccess, String identify, String errorMsg) {
        dismissLoadDialog();
        dismissProgressDialog();
        if (isSuccess){
            initTeacherRoom(identify);
            initTitleBar();
        }else {
            showRegainDialog();

        }
    }

    @Override
    public void shareFeelResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess){
            toast(R.string.text_share_success);
        }else {
            toast(errorMsg);
        }
    }


    @Override
    public void getThankfulResult(boolean isSuccess, ThankfulBean thankful, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess){
            showThankfulDialog(thankful);
        }else {
            toast(errorMsg);
        }
    }

    @Override
    public void checkJoinStatusResult(boolean isSuccess, String errorMsg, String type) {
        dismissProgressDialog();
        if (isSuccess){
            launcherToAnswerActivity();
        }else{
            toast(errorMsg);
        }
    }

    private void showThankfulDialog(ThankfulBean thankfulBean){

        // A new dialog is built on each request, filled with the fetched ThankfulBean.
        final ThankfulDialog thankfulDialog = new ThankfulDialog(this);
        thankfulDialog.setData(thankfulBean);
        thankfulDialog.setOnThankfulClickListener(new ThankfulDialog.OnThankfulClickListener() {
            @Override
            public void onConfirm(String money, String teacherId) {
                // 微信支付
                mPayUtils.weichatPay("thankspay", money, teacherId);
                thankfulDialog.dismiss();
            }
        });
        thankfulDialog.show();
    }

    private void showRegainDialog() {
        // A new dialog is built for each failed join. Confirming dismisses it before the retry, so
        // a second failure shows a fresh one.
        final RegainDialog regainDialog = new RegainDialog(this);
        regainDialog.setOutside(false);
        regainDialog.setClickListener(new RegainDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm() {
                regainDialog.dismiss();
                mPresenter.getPushUrl(getLiveId());
            }
        });
        regainDialog.show();
    }

    private void showMoreDialog(){
        if (mMoreDialog == null){
            mMoreDialog = new MoreDialog(this);
            mMoreDialog.setOnMoreDialogListener(new MyOnMoreDialogListener());
        }
        mMoreDialog.show();
    }



    @Override
    public void initTeacherRoom(String groupIdentify) {

        Log.d(TAG, "initTeacherRoom: " + groupIdentify);
        // The tag lookup keeps the chat fragment from being added twice, since
        // getGroupIdentifyResult can run again after a retry from RegainDialog. When it already
        // exists, mTeacherChatFragment is pointed at the existing fragment.
        Fragment teacherChatFragment = getSupportFragmentManager().findFragmentByTag(TAG_TEACHER_CHAT_FRAGMENT);
        if (teacherChatFragment != null) {
            mTeacherChatFragment = (TeacherChatFragment) teacherChatFragment;
            Log.d(TAG, "已添加了: " + groupIdentify);
            return;
        }
        // The keys are passed exactly as spelled, including "indentify"; key_hide_input_layout is
        // false, so the fragment's own input is not asked to hide.
        mTeacherChatFragment = new TeacherChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", TIMConversationType.Group);
        args.putSerializable("indentify", groupIdentify);
        args.putBoolean("key_hide_input_layout", false);
        mTeacherChatFragment.setArguments(args);
        // commit() only schedules the add, so the fragment is attached after this method returns.
        // The tag lookup above finds it only once that transaction has run.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_teacher_chat, mTeacherChatFragment, TAG_TEACHER_CHAT_FRAGMENT).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Viewers always lose the input layout on start. For owners the call's return value is
        // ignored, so their current visibility is left unchanged.
        if (mLiveBean.getIs_self() != 1){
            hideTeacherInputLayout();
        }else {
            isVisibleChatInputLayout();
        }

    }

    /**
     * Called when the pager reaches page 0; even there only the owner sees the input layout.
     */
    public void visibleTeacherInputLayout(){
        if (isSelf()){
            mTeacherInputLayout.setVisibility(View.VISIBLE);
        }else{
            mTeacherInputLayout.setVisibility(View.GONE);
        }
    }
    public void hideTeacherInputLayout(){
        mTeacherInputLayout.setVisibility(View.GONE);
    }

    private void showLoadDialog(){
        if (mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    private void dismissLoadDialog(){
        // The null and isShowing checks let result callbacks call this even when no loading dialog
        // was ever shown.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示关闭直播dialog
     */
    private void showCloseLiveDialog(){
        // Confirming shows the loading dialog before closeLive; closeLiveResult is where it is
        // dismissed.
        final CloseLiveDialog closeLiveDialog = new CloseLiveDialog(this);
        closeLiveDialog.setClickListener(new CloseLiveDialog.OnCloseConfirmClickListener() {
            @Override
            public void onConfirm() {
                closeLiveDialog.dismiss();
                showLoadDialog();
                mPresenter.closeLive(mLiveBean.getId());
            }
        });
        closeLiveDialog.show();
    }

    /**
     * 显示分享感想dialog
     */
    private void showShareFeelDialog(){
        final ShareFeelDialog shareFeelDialog = new ShareFeelDialog(this);
        shareFeelDialog.setClickListener(new ShareFeelDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm(String content) {
                hintKb();
                showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                mPresenter.shareFeel(content, mLiveBean.getId());
            }
        });
        shareFeelDialog.show();
    }

    @Override
    public void closeLiveResult(boolean isSuccess, String errorMsg) {
        dismissLoadDialog();
        if (isSuccess){
            // On success the local status is set to "6", matching the value initView treats as
            // ended. MainActivity is then started without finishing this activity.
            mLiveBean.setStatus(String.valueOf(6));
            launcherToMainActivity();
        }else {
            toast(errorMsg);

        }
    }

    private void launcherToMainActivity(){
        startActivity(new Intent(this, MainActivity.class));
    }

    private void launcherToAnswerActivity(){
        // AnswerActivity receives the topic id and live id, with isLive fixed at 1 and type fixed
        // at 4.
        Intent intent =new Intent(this,AnswerActivity.class);
        intent.putExtra("TopicsId",mLiveBean.getTopic_id());
        intent.putExtra("object_id",mLiveBean.getId());
        intent.putExtra("isLive",1);
        intent.putExtra("type",4);
        startActivity(intent);
    }

    private void thankful(){
        // The progress dialog stays up until getThankfulResult dismisses it, whether the request
        // succeeds or fails.
        showProgressDialog(getString(R.string.text_get_ing));
        mPresenter.getThankfulObject(mLiveBean.getId());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_thankful:
                thankful();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only sets the loop flag again; the counting thread itself is started once, in initView.
        flag=true;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and interrupting the thread ends the loop even in the middle of its
        // sleep. Removing pending what == 1 messages stops a queued tick from calling getLiveCount
        // after destruction.
        super.onDestroy();
        flag=false;
        mThread.interrupt();
        handler.removeMessages(1);
    }

    @Override
    public void onBackPressed() {
        // While the input layout's container area is open, the first back press only closes it;
        // the next back press leaves normally.
        if (mTeacherInputLayout != null && mTeacherInputLayout.isContainerVisible()){
            mTeacherInputLayout.hiedContainerArea();
            return;
        }else {
            super.onBackPressed();
        }
    }

    private class MyOnTabClickListener implements VoiceLiveRoomCustomTabLayout.OnTabClickListener {
        @Override
        public void onTabClick(View view, int tab) {
            // The tab index is used directly as the pager item; onPageSelected then syncs the tab
            // highlight, so swipes and taps stay in step.
            mVpVoiceLiveRoom.setCurrentItem(tab);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the chat page where an owner may type; every other page hides the input
            // for everyone.
            mVlrcTablayout.setSelectTabs(position);
            if (position == 0){
                visibleTeacherInputLayout();
            }else {
                hideTeacherInputLayout();
            }

            Log.d(TAG, "onPageSelected: " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarAllClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {
            // Viewers (is_self exactly 0) and rooms with status "3" or "6" get the share dialog.
            // Otherwise only status "2" or "4" builds a VoiceTitelDialog, with mode 1 or 0.
            // Example: an owner with status "5" gets voicetitle == null, so the tap does nothing.
            if (mLiveBean.getIs_self() == 0||mLiveBean.getStatus().equals("3") || mLiveBean.getStatus().equals("6")){
                final ShareDialog shareDialog = new ShareDialog(VoiceLiveRoomActivity.this);
                shareDialog.initShared("生命树", "生命树APP下载", "http://share.example/img/logo2.jpg", "http://share.example/download");
                shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onShareFriend() {
                        //分享聊天
                        Intent intent = new Intent(VoiceLiveRoomActivity.this, TransportMessageActivity.class);
                        intent.putExtra("TYPE", 2);
                        intent.putExtra("LIVEID",mLiveBean.getId());
                        startActivity(intent);

                    }

                    @Override
                    public void onShareQQ() {
                        shareDialog.shared(QQ.NAME, true);
                    }

                    @Override
                    public void onShareWeichat() {
                        shareDialog.shared(Wechat.NAME, false);
                    }

                    @Override
                    public void onShareCircle() {
                        shareDialog.shared(WechatMoments.NAME, false);
                    }
                });
                shareDialog.show();
            }else {
                VoiceTitelDialog voicetitle = null;
                if (Integer.parseInt(mLiveBean.getStatus()) == 2){
                    voicetitle = new VoiceTitelDialog(VoiceLiveRoomActivity.this,mLiveBean.getId(),1);
                }else if (Integer.parseInt(mLiveBean.getStatus()) == 4){
                    voicetitle = new VoiceTitelDialog(VoiceLiveRoomActivity.this,mLiveBean.getId(),0);
                }


                if (voicetitle != null){
                    voicetitle.setCloseLisenter(new VoiceTitelDialog.OnCloseLisenter() {
                        @Override
                        public void close() {
                            // The status is read again at tap time, not when the dialog was built.
                            // Status "2" asks for confirmation before closing. Status "4" is set
                            // to "2" locally before the push-URL request, so the following
                            // initTitleBar and later taps treat the room as started.
                            if (Integer.parseInt(mLiveBean.getStatus()) == 2){
                                showCloseLiveDialog();
                            }else if (Integer.parseInt(mLiveBean.getStatus()) == 4){
                                showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                                mLiveBean.setStatus(String.valueOf(2));
                                mPresenter.getPushUrl(getLiveId());
                            }
                        }
                    });
                    voicetitle.show();
                }
            }
        }

        @Override
        public void onRightTextButtonClick(View view) {

        }
    }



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
            // The result arrives in checkJoinStatusResult, which opens AnswerActivity only on
            // success.
            mPresenter.toAnswer(mLiveBean.getTopic_id(), "1", getLiveId());
        }

        @Override
        public void onPrayClick() {
            startActivity(PrayTodayActivity.class);
        }
    }


    private class MyOnInputLayoutEventListener implements TeacherInputLayout.OnInputLayoutEventListener {

        /**
         * onSendMsg and onVoiceBtnMove do nothing; text, function and voice press/release events
         * go to the chat fragment once it exists.
         */
        @Override
        public void onSendMsg(String msg) {

        }

        @Override
        public void onSendTextMsg(Editable msg) {
            if (mTeacherChatFragment != null){
                mTeacherChatFragment.fmSendTextMsg(msg);
            }
        }

        @Override
        public void onFunctionClick(int function) {
            if (mTeacherChatFragment != null){
                mTeacherChatFragment.fmFunctionClick(function);
            }
        }

        @Override
        public void onVoiceBtnPress() {
            if (mTeacherChatFragment != null){
                mTeacherChatFragment.fmVoiceBtnPress();
            }
        }

        @Override
        public void onVoiceBtnMove(boolean isCancel) {

        }

        @Override
        public void onVoiceBtnUp(boolean isSend) {
            if (mTeacherChatFragment != null){
                mTeacherChatFragment.fmVoiceBtnUp(isSend);
            }
        }
    }

    private class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is consumed. Returning true for it keeps the rest of the gesture
            // coming to this listener, and every other action returns false.
            boolean ret = false;
            //获取触摸事件
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mTeacherInputLayout != null && mTeacherInputLayout.isContainerVisible()){
                        mTeacherInputLayout.hiedContainerArea();
                    }
                    //按下事件
                    ret = true;
                    break;
            }
            return ret;
        }
    }

    @Override
    protected void requestPermissionsSuccess() {
        Log.d(TAG, "有权限:");
        PathUtil.getInstance().initDirs("YOUR_TIM_SDK_APP_ID",
                ProfileSpUtils.getInstance().getUserProfie().getIm_identifier(), VoiceLiveRoomActivity.this);
    }

    @Override
    protected void requestPermissionsFailed() {
        Log.d(TAG, "无权限");
        mPermissionsManager.showOpenSettingDialogSingle(VoiceLiveRoomActivity.this);
    }

    /**
     * Returned to the base class by returnPermissionArr and requested in onCreate: audio recording
     * for voice messages, plus external storage read and write.
     */
    private String [] permissions = new String []{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected String[] returnPermissionArr() {
        return this.permissions;
    }


}
