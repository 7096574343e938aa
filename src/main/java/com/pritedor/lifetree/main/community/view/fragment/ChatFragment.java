/*
 * A chat screen that shows one conversation's messages in a pull-to-refresh list and lets the user
 * send text, voice and image messages from an input bar. It reads the conversation identifier and
 * type from its arguments and hands them to ChatPresenter. The presenter answers through the
 * IChatFragmentView callbacks, which refill the shared message list, open dialogs or start other
 * activities. Taps on rows in ChatAdapter go to the presenter or start the profile, contest, share
 * and live-room flows, and each flow runs as a chain of presenter request, callback and dialog.
 * Two receivers also act on the list: one reloads it after a recall broadcast, and the other
 * enters a live room after a payment broadcast.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.imlibs.manager.VoiceRecorderManager;
import com.pritedor.imlibs.widget.InputLayout;
import com.pritedor.imlibs.widget.VolumeView;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.activity.center.langya_list.LangyaListActivity;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.dialog.ContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.ContestResultDialog;
import com.pritedor.lifetree.main.center.live.dialog.LauncherContestDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageInputPswLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageNoPermissionDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessagePayLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MyContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.NoApplyTinyDialog;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.center.live.dialog.ResponseContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.VipPayPermissionDialog;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.community.CommunityConstants;
import com.pritedor.lifetree.main.community.adapter.ChatAdapter;
import com.pritedor.lifetree.main.community.bean.PresentExpMessageBean;
import com.pritedor.lifetree.main.community.dialog.MessageOperationPopupWindow;
import com.pritedor.lifetree.main.community.helper.BitmapCompressHelper;
import com.pritedor.lifetree.main.community.helper.CustomMessageProcess;
import com.pritedor.lifetree.main.community.view.IChatFragmentView;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.community.view.activity.ImagePreviewActivity;
import com.pritedor.lifetree.main.community.view.activity.ImageViewerActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.community.view.presenter.impl.ChatPresenter;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.main.my.activity.my_integral.MyIntegralActivity;
import com.pritedor.lifetree.main.my.activity.my_twitter.MyTwitterActivity;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseMvpFragment<IChatFragmentView, ChatPresenter> implements IChatFragmentView {
    /**
     * Argument key read with a default of true. Despite the name, a true value keeps the input
     * layout visible and a false value hides it.
     */
    public static final String KEY_HIDE_INPUT_LAYOUT = "key_hide_input_layout";
    private static final String TAG = "ChatFragment";
    private static final int REQUEST_CODE_PHOTOS = 1; // 相册
    private static final int REQUEST_CODE_CAMERA = 2; // 相机
    /**
     * ImagePreviewActivity returns its result under this code, and the "image_path" string it
     * carries is sent as an image message without compression.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW = 3; //图片预览
    /**
     * Read from the argument key "indentify", spelled that way. onViewCreated passes it to the
     * presenter together with mType.
     */
    private String mIdentify; // 标识符
    private TIMConversationType mType; // 会话类型
    /**
     * Set from the arguments before the view exists. onViewCreated reads it once to decide
     * visibility and whether to attach the input listener.
     */
    public boolean mIsVisibleInputLayout = true;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRvChat;
    private ChatAdapter mChatAdapter;
    private InputLayout mInputLayout;
    /**
     * Given to ChatAdapter at construction. onMessageResult clears and refills this same list
     * object instead of replacing it. Click handlers index into it with adapter positions, so a
     * position must stay a valid index here.
     */
    private List<TIMMessage> mList = new ArrayList<>();

    private VolumeView mVolumeView;


    // 录音管理器
    private VoiceRecorderManager mVoiceRecorderManager;
    /**
     * Built on the first long press. dismissPopup sets it back to null, so a fresh popup is built
     * after each menu action.
     */
    private MessageOperationPopupWindow mPopupWindow;
    private View view;

    /**
     * Without arguments, mIdentify and mType stay null and the input layout stays visible, because
     * mIsVisibleInputLayout keeps its initial true.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 接受传递过来的数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdentify = bundle.getString("indentify");
            mType = (TIMConversationType) bundle.getSerializable("type");
            // 是否隐藏输入框
            mIsVisibleInputLayout = bundle.getBoolean(KEY_HIDE_INPUT_LAYOUT, true);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chat, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 刷新布局
        mRefreshLayout = setSwipeRefreshLayout(R.id.refreshLayout);
        // 接受数据的列表
        mRvChat = (RecyclerView) view.findViewById(R.id.rv_chat);
        // 输入框布局
        mInputLayout = (InputLayout) view.findViewById(R.id.inputLayout);
        // 音量view
        mVolumeView = (VolumeView) view.findViewById(R.id.volumeView);

        // The listener is attached only when the bar is visible, so a hidden bar never forwards
        // send or voice events.
        if (mIsVisibleInputLayout) {
            mInputLayout.setVisibility(View.VISIBLE);
            // 设置输入框监听
            mInputLayout.setOnInputLayoutEventListener(new MyOnInputLayoutEventListener());
        } else
            mInputLayout.setVisibility(View.GONE);

        mRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());

        // Touching the list collapses the input's function area. The listener returns false, so
        // the RecyclerView still gets the event and scrolls as usual.
        mRvChat.setOnTouchListener(new MyOnTouchListener());

        // The adapter is built on mList, which is still empty here. The first load fills it
        // through onMessageResult.
        mChatAdapter = new ChatAdapter(mContext, mList);
        mChatAdapter.setOnItemClickListener(new MyOnItemClickListener());

        mRvChat.setAdapter(mChatAdapter);

        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));

        // A recorder is created for each view. Its volume callbacks drive mVolumeView through
        // MyOnRecorderListener.
        mVoiceRecorderManager = new VoiceRecorderManager();
        mVoiceRecorderManager.setRecoderListener(new MyOnRecorderListener());

        // setParams must run before the first load because the load works on the conversation set
        // here. Passing true marks the load as the first one, so onMessageResult scrolls to the
        // newest message.
        mPresenter.setParams(mType, mIdentify);
        mPresenter.getConversationMessages(true);

        // The recall receiver is registered here but released only in onDestroy. The null check
        // inside keeps a recreated view from registering it twice.
        registerLocalBroadcastReceiver();
        // Created here so that payment type 1 in the pay flow has a PayUtils to call.
        mPayUtils=new PayUtils(getContext());

        // A context-wide receiver for the payment result. onDestroyView unregisters it, so it is
        // active only while this view exists.
        IntentFilter intentFilter=new IntentFilter("com.pritedor.BroadcastReceiver");
        getContext().registerReceiver(mReceiver,intentFilter);
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * 返回输入框的状态
     *
     * @return true 为显示 false 为隐藏
     */
    public boolean inputLayoutState() {
        return mInputLayout.isContainerVisible();
    }

    /**
     * 隐藏输入框
     */
    public void hideInputLayout() {
        mInputLayout.hiedContainerArea();
    }

    /**
     * 获取消息的结果
     *
     * @param isFirst  是否是第一次加载
     * @param messages 消息集合
     * @param errorMsg 错误信息
     */
    @Override
    public void onMessageResult(boolean isFirst, List<TIMMessage> messages, String errorMsg) {
        // On success, the list is replaced by the presenter's full message list. On error, the old
        // contents stay.
        if (TextUtils.isEmpty(errorMsg)) {
            Log.e(TAG, "onMessageResult: " + messages.size());
            // The previous count lets a refresh keep the user's place. For example, with 20
            // messages shown and 35 returned, the list scrolls to 35 - 20 = 15, which is where the
            // old first message lands if the 15 new ones sit before it.
            int preIndex = mList.size();
            mList.clear();
            mList.addAll(messages);
            mChatAdapter.notifyDataSetChanged();
            if (isFirst) mRvChat.scrollToPosition(mList.size() - 1);
            else {
                LinearLayoutManager lm = (LinearLayoutManager) mRvChat.getLayoutManager();
                lm.scrollToPositionWithOffset(mList.size() - preIndex, 0);
            }
        }

        // The refresh spinner is stopped after success and error alike, so a failed pull does not
        // leave it spinning.
        if (mRefreshLayout != null)
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);
    }

    /**
     * 消息发送结果的回调，
     * 当isSuccess 为true的时候，不需要错误信息
     * 当isSuccess 为false的时候，需要错误信息
     *
     * @param isSuccess 是否成功的标识
     * @param errorMsg  错误信息
     */
    @Override
    public void onMessageSendResult(boolean isSuccess, String errorMsg) {
        // The whole conversation is reloaded as a first load, whether or not the send succeeded,
        // and any error text is then shown.
        mPresenter.getConversationMessages(true);
        if (!TextUtils.isEmpty(errorMsg)) toast(errorMsg);
    }

    /**
     * 标识消息已读
     *
     * @param position 对应条目
     */
    @Override
    public void messageIsRead(int position) {
        // Only rows on screen have a view. For any other position the method returns without
        // changing anything.
        LinearLayoutManager lm = (LinearLayoutManager) mRvChat.getLayoutManager();
        View itemView = lm.findViewByPosition(position);
        // 条目不在屏幕上时没有对应的View
        if (itemView == null) return;
        TextView tvRead = (TextView) itemView.findViewById(R.id.tv_read);
        if (tvRead != null) {
            Log.d(TAG, "tv Read:" + tvRead);
            tvRead.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPhotos() {
        // The function area is collapsed before leaving, so it is closed when the user comes back.
        mInputLayout.hiedContainerArea();
        // The picked image comes back under REQUEST_CODE_PHOTOS and goes to the preview screen
        // first. Sending waits for the preview's own result.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTOS);
    }

    @Override
    public void feel() {


    }

    @Override
    public void homeWork() {
        mInputLayout.hiedContainerArea();
        startActivity(TodayWorkActivity.class);
    }

    @Override
    public void takePic() {
        // Opens the album selector limited to one image with the camera allowed, under request
        // code 2000. The "FILE" string it returns is compressed before sending.
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        intent.putExtra("camera", true);
        startActivityForResult(intent, 2000);

    }

    @Override
    public void openMap() {

    }

    /**
     * Both contest dialogs are kept in fields so that joinContestResult can close whichever one is
     * open.
     */
    private MyContestBookDialog mMyContestBookDialog;
    private ResponseContestBookDialog mResponseContestBookDialog;

    @Override
    public void launcherToImageViewer(String url) {
        Intent intent = new Intent(mContext, ImageViewerActivity.class);
        intent.putExtra("image_path", url);
        startActivity(intent);
    }

    @Override
    public void onContestClickResult(boolean isSuccess, boolean isSender, final ContestInfoBean contestInfo, String errorMsg, boolean flag) {
        LogUtils.e(TAG, errorMsg);
        dismissProgressDialog();


        if (flag) {
            showResponseContestDialog(contestInfo, true);
        } else if (isSuccess) {
            if (isSender) {
                showAddContestDialog(contestInfo);
            } else {
                showResponseContestDialog(contestInfo,false);
            }
        } else toast(errorMsg);


    }

    @Override
    public void onContestBookClickResult(boolean isSuccess, final ContestInfoBean contestInfo, String errorMsg,boolean flag) {
        dismissProgressDialog();
        if (flag){
            showResponseContestDialog(contestInfo,true);
        }else if (isSuccess) {
            showContestBookDialog(contestInfo);
        } else {
            toast(errorMsg);
        }
    }

    /**
     * Confirming this dialog closes it and opens the response dialog in its unflagged mode, where
     * joining is done.
     */
    private void showContestBookDialog(final ContestInfoBean contestInfo) {
        final ContestBookDialog contestBookDialog = new ContestBookDialog(mContext);
        contestBookDialog.setParams(contestInfo);
        contestBookDialog.setOnContestBookClickListener(new ContestBookDialog.OnContestBookClickListener() {
            @Override
            public void onConfirm() {
                showResponseContestDialog(contestInfo,false);
                contestBookDialog.dismiss();
            }
        });
        contestBookDialog.show();
    }

    @Override
    public void joinContestResult(boolean isSuccess, String errorMsg) {
        dismissContestBookDialog();
        if (isSuccess)
            toast("参与挑战成功");
        else
            toast(errorMsg);
    }

    @Override
    public void onContestResultClickResult(boolean isSuccess, ContestResultBean contestResultBean, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess)
            showContestResultDialog(contestResultBean);
        else
            toast(errorMsg);
    }


    @Override
    public void onReContestResult(boolean isSuccess, List<Pair<String, String>> pairs, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            showLauncherContestDialog(pairs);
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void onLauncherContestResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            toast("发起成功");
        } else {
            toast(errorMsg);
        }
    }

    /**
     * Retrying starts a chain: reContest leads to onReContestResult, which opens the launcher
     * dialog. Its confirm calls launcherContest, and the answer arrives in
     * onLauncherContestResult. A progress dialog covers each request.
     */
    private void showContestResultDialog(ContestResultBean contestResultBean) {
        final ContestResultDialog contestResultDialog = new ContestResultDialog(mContext);
        contestResultDialog.setData(contestResultBean);
        contestResultDialog.setContestResultListener(new ContestResultDialog.OnContestResultListener() {
            @Override
            public void onReContest() {
                contestResultDialog.dismiss();
                ChatFragment.this.showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                mPresenter.reContest();
            }
        });
        contestResultDialog.show();
    }

    /**
     * Built once and reused. Later calls only reload its groups and show it again.
     */
    private LauncherContestDialog mLauncherContestDialog;

    /**
     * The dialog and its confirm listener are created on the first call only. Every call refreshes
     * the choices with setGroups before showing the dialog.
     */
    private void showLauncherContestDialog(final List<Pair<String, String>> squadList) {
        if (mLauncherContestDialog == null) {
            mLauncherContestDialog = new LauncherContestDialog(mContext);
            mLauncherContestDialog.setOnLauncherContestDialogClickListener(new LauncherContestDialog.OnLauncherContestDialogClickListener() {
                @Override
                public void onConfirm(int groupIndex, String myGroup, String integral, String contestDeclaration, String contributionIntegral) {
                    mLauncherContestDialog.dismiss();
                    ChatFragment.this.showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                    // groupIndex selects a pair, and the pair's second element is the squad id
                    // sent to the presenter. For example, index 1 of [(A,"7"),(B,"9")] sends "9".
                    String targetSquadId = squadList.get(groupIndex).second;
                    mPresenter.launcherContest(targetSquadId, integral, contestDeclaration, contributionIntegral);
                }
            });
        }
        mLauncherContestDialog.setGroups(squadList);
        mLauncherContestDialog.show();
    }

    /**
     * A new dialog is built on each call and stored so that joinContestResult can close it.
     * Joining passes the entered integral straight to the presenter.
     */
    public void showAddContestDialog(final ContestInfoBean contestInfo) {
        mMyContestBookDialog = new MyContestBookDialog(mContext);
        mMyContestBookDialog.setData(contestInfo);
        mMyContestBookDialog.setJoinContestListener(new MyContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String integral) {
                mPresenter.joinContest(integral);
            }
        });
        mMyContestBookDialog.show();
    }

    /**
     * A new dialog is built on each call. flag is passed unchanged to setVisity, and joining goes
     * through the same presenter call as the add dialog.
     */
    public void showResponseContestDialog(final ContestInfoBean contestInfo, boolean flag) {
        mResponseContestBookDialog = new ResponseContestBookDialog(mContext);
        mResponseContestBookDialog.setData(contestInfo);
        mResponseContestBookDialog.setJoinContestListener(new ResponseContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String integral) {
                mPresenter.joinContest(integral);
            }
        });

        if (flag){
            mResponseContestBookDialog.setVisity(true);
        }else {
            mResponseContestBookDialog.setVisity(false);

        }
        mResponseContestBookDialog.show();
    }

    /**
     * Dismisses only dialogs that exist and are showing, so it is harmless when neither contest
     * dialog was opened.
     */
    private void dismissContestBookDialog() {
        if (mMyContestBookDialog != null && mMyContestBookDialog.isShowing()) {
            mMyContestBookDialog.dismiss();
        }
        if (mResponseContestBookDialog != null && mResponseContestBookDialog.isShowing()) {
            mResponseContestBookDialog.dismiss();
        }
    }

    /**
     * 显示长按弹出菜单
     *
     * @param view     长按事件的View
     * @param position 根据位置对应数据
     */
    private void showPopup(View view, int position) {
        // The popup and its item listener are built lazily. The position must be a valid index
        // into mList because the row's message is read from it.
        if (mPopupWindow == null) {
            mPopupWindow = new MessageOperationPopupWindow(mContext);
            mPopupWindow.setOnItemClickListener(new MessageOperationOnItemClickListener());

        }
        mPopupWindow.show(view, mList.get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen, for example from a payment, closes the price dialog if it is
        // still open.
        dismissPayDialog();
    }

    private void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            // Clearing the field makes the next long press build a new popup.
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, so all three branches can read extras without
        // checking data again.
        if (data == null)
            return;
        // 相册
        if (requestCode == REQUEST_CODE_PHOTOS) {
            Uri uri = data.getData();
            Log.d(TAG, "图片路径:" + uri.getPath());

            launcherToImagePreviewActivity(uri);

        } else if (requestCode == 2000) {
            String files = data.getStringExtra("FILE");
            BitmapCompressHelper helper = new BitmapCompressHelper();
            helper.compress(files, new BitmapCompressHelper.OnCompressCallback() {
                @Override
                public void success(File file) {
                    Log.e(TAG, "success:压缩成功 ");
                    mPresenter.sendImageMessage(file.getAbsolutePath());
                }

                @Override
                public void failed() {
                    toast("发送失败");
                }
            });
        } else if (requestCode == REQUEST_CODE_IMAGE_PREVIEW) {
            String imagePath = data.getStringExtra("image_path");
            Log.d(TAG, "imagePath: " + imagePath);
            mPresenter.sendImageMessage(imagePath);
        }

    }

    /**
     * 启动到图片的预览界面
     *
     * @param uri
     */
    private void launcherToImagePreviewActivity(Uri uri) {
        // The Uri is passed under "image_path" as a Parcelable, while the preview sends a String
        // back under the same key.
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("image_path", uri);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
    }

    /**
     * 点击头像，到用户信息详情界面
     *
     * @param position 头像的对应的位置
     */
    private void launcherToFrioendProfileActivity(int position) {
        // The profile opened is that of the sender of the tapped message, whoever sent it.
        String senderIdentify = mList.get(position).getSender();
        Intent intent = new Intent(mContext, FriendProfileActivity.class);
        intent.putExtra("identify", senderIdentify);
        startActivity(intent);
    }

    @Override
    public void launcherToAnswerActivity(String id, boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            Intent intent = new Intent(mContext, AnswerActivity.class);
            intent.putExtra("TopicsId", id);
            intent.putExtra("isLive",2);
            startActivity(intent);
        } else toast(errorMsg);
    }

    @Override
    public void onDestroyView() {
        // Matches the registerReceiver call in onViewCreated, so each recreated view registers the
        // receiver once and releases it once.
        getContext().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * 消息mList条目的点击事件接口
     */
    private class MyOnItemClickListener implements ChatAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemContentClick(View view, int position) {
            // The presenter receives the whole list and the position and decides what a content
            // tap does.
            mPresenter.onMessageClick(mList, view, position);
        }

        @Override
        public void onItemContentLongClick(View view, int position) {
            showPopup(view, position);
        }

        @Override
        public void onResendClick(View view, int position) {
            mPresenter.resend(mList, position);
        }

        @Override
        public void onAvatarClick(View view, int position) {
            launcherToFrioendProfileActivity(position);
        }

        @Override
        public void contestItemClick(View view, int position) {
            // The progress dialog stays up until one of the contest callbacks, such as
            // onContestClickResult, closes it.
            ChatFragment.this.showProgressDialog(ResourceUtils.getString(R.string.text_doing));
            mPresenter.onContestMessageClick(mList.get(position));

        }

        @Override
        public void VipItemClick(View view, int position) {

            // The first element of the message is cast to a custom element. Its bytes are decoded
            // with the platform default charset before parsing.
            TIMCustomElem timCustomElem = (TIMCustomElem) mList.get(position).getElement(0);
            String data = new String(timCustomElem.getData());
            PresentExpMessageBean customMsgBean = PresentExpMessageBean.parser(data);
            LogUtils.e(TAG, customMsgBean.toString());
            Intent intent = new Intent(getContext(), FriendProfileActivity.class);
            // Without a user identity, the user gets a toast instead of a profile screen.
            if (customMsgBean.getUser_im_identify_id() == null) {
                ChatFragment.this.toast("用户信息不存在");
            } else {
                intent.putExtra("identify", customMsgBean.getUser_im_identify_id());
                ChatFragment.this.startActivity(intent);
            }
        }

        @Override
        public void presentexpItemClick(View view, int position) {
            ChatFragment.this.startActivity(MyIntegralActivity.class);

        }

        @Override
        public void shareItemClick(View view, int position) {
            TIMMessage timMessage = mList.get(position);
            String customMsgType = CustomMessageProcess.getCustomMsgType(timMessage);
            // Each listed custom type string opens one destination. Types not listed do nothing.
            switch (customMsgType) {
                case "17":
                case "23":
                    ChatFragment.this.startActivity(MyTwitterActivity.class);
                    break;
                case "16":
                case "22":
                    ChatFragment.this.startActivity(LangyaListActivity.class);
                    break;
                case "18"://申请直播间
                case "21": {
                    // The progress dialog is shown before parsing. A missing key_id closes it
                    // again and shows a toast; otherwise onApplyLiveRoomResult closes it when the
                    // presenter answers.
                    ChatFragment.this.showProgressDialog(getString(R.string.loading));
                    String data2 = CustomMessageProcess.getCustomData(timMessage);
                    PresentExpMessageBean bean = PresentExpMessageBean.parser(data2);
                    if (bean.getKey_id() == null) {
                        dismissProgressDialog();
                        ChatFragment.this.toast("直播不存在");
                    } else
                        mPresenter.applyLiveRoom(bean.getKey_id());
                }
                break;
                case "15":
                case "24":
                    ChatFragment.this.startActivity(VIPCenterActivity.class);
                    break;
            }
        }
    }

    /**
     * 长按弹出菜单的条目
     */
    private class MessageOperationOnItemClickListener implements MessageOperationPopupWindow.OnItemClickListener {
        @Override
        public void onTranSpond(TIMMessage message) {
            dismissPopup();
            // The message is handed over through the static field, which must be set before the
            // activity starts because only the TYPE value travels in the intent.
            CommunityConstants.transpondMessage = message;
            Intent intent = new Intent(ChatFragment.this.getContext(), TransportMessageActivity.class);
            intent.putExtra("TYPE", 3);
            ChatFragment.this.startActivity(intent);


        }

        @Override
        public void onCopy(TIMMessage message) {
            mPresenter.copyMessage(message);
            dismissPopup();
        }

        @Override
        public void onRecall(TIMMessage message) {
            dismissPopup();
            // Only a failed recall is reported, in onMessageRecallResult. The recall broadcast
            // handled by RecallMessageReceiver reloads the list.
            mPresenter.messageRecall(message);
        }

        @Override
        public void onDelete(TIMMessage message) {
            mPresenter.deleteMessage(message);
            dismissPopup();
        }
    }

    /**
     * 下拉刷新的回调
     */
    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            Log.d(TAG, "刷新回调");
            // false marks this as a later load, so onMessageResult keeps the user's place using
            // the previous count instead of jumping to the bottom.
            mPresenter.getConversationMessages(false);
        }
    }

    /**
     * 对功能区域的事件处理，以及关闭功能区域
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mInputLayout != null)
                mInputLayout.hiedContainerArea();
            return false;
        }
    }

    /**
     * 输入框的的监听回调
     */
    private class MyOnInputLayoutEventListener implements InputLayout.OnInputLayoutEventListener {

        @Override
        public void onSendMsg(String msg) {

        }

        /**
         * 文本消息的发送
         *
         * @param msg
         */
        @Override
        public void onSendTextMsg(Editable msg) {
            mPresenter.sendTextMessage(msg);
        }

        /**
         * 功能区域的事件处理
         *
         * @param function
         */
        @Override
        public void onFunctionClick(int function) {
            mPresenter.onFunctionClick(function);
        }

        /**
         * 语音按钮的处理
         */
        @Override
        public void onVoiceBtnPress() {
            Log.d("ChatFragment", "语音按钮按下");
            // The volume view is shown before recording starts. If starting fails, the partial
            // recording is discarded and a toast shown, and the view stays until the button is
            // released.
            mVolumeView.setVisibility(View.VISIBLE);
            try {
                // 开始录音
                mVoiceRecorderManager.startRecording(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                mVoiceRecorderManager.discardRecording();
                toast("录音失败");
            }
        }

        @Override
        public void onVoiceBtnMove(boolean isCancel) {
            // isCancel chooses which hint text the volume view shows while the finger moves.
            if (isCancel) {
                mVolumeView.setVolumeDes(getString(R.string.text_up_and_cancel_send));
            } else {
                mVolumeView.setVolumeDes(getString(R.string.text_move_up_and_cancel_send));
            }
        }

        @Override
        public void onVoiceBtnUp(boolean isSend) {
            Log.d("ChatFragment", "语音按钮松开：" + isSend);
            // The volume view is hidden on every release, whether the recording is sent or
            // dropped.
            mVolumeView.setVisibility(View.GONE);
            if (isSend) {
                try {
                    int voiceFileSize = mVoiceRecorderManager.stopRecoding();
                    Log.d("ChatFragment", "voiceFileSize:" + voiceFileSize);
                    // A size of 0 means nothing usable was recorded, so only a hint is shown. Any
                    // other size is sent along with the recorder's file path.
                    if (voiceFileSize == 0) {
                        toast(R.string.text_record);
                    } else {
                        String voiceFilePath = mVoiceRecorderManager.getVoiceFilePath();
                        mPresenter.sendVoiceMessage(voiceFilePath, voiceFileSize);
                    }
                } catch (Exception e) {
                    // If stopping or sending throws, the recording is discarded so that no
                    // half-written file is kept.
                    mVoiceRecorderManager.discardRecording();
                    toast("录音失败");
                }
            } else {
                // Releasing in the cancel state discards the recording without sending it.
                mVoiceRecorderManager.discardRecording();
            }

        }
    }

    /**
     * 语音录制的监听 ， 音量变化
     */
    private class MyOnRecorderListener implements VoiceRecorderManager.OnRecorderListener {

        @Override
        public void onVolumeChanged(int value) {
            // The recorder's level is passed unchanged to the volume view.
            mVolumeView.setVolumeLevel(value);
        }
    }

    /**
     * Shared state of the live-room flow. onApplyLiveRoomResult sets it, and toLive, the pay flow
     * and the password flow read it.
     */
    private LiveBean mLivebean;
    /**
     * Replaced only when permissionResult receives a non-null bean, so a null answer keeps the
     * previous one.
     */
    private LivePlayBean mlivePlayBean;
    /**
     * Raised only for the duration of the toLive call in permissionResult code 1. It lets
     * launcherToVoiceLiveRoomActivity open the room instead of asking for permission again, which
     * would otherwise repeat the request each time.
     */
    private boolean mPermissionGranted;
    @Override
    public void onApplyLiveRoomResult(boolean isSuccess, LiveBean liveBean, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            mLivebean=liveBean;
            mPresenter.initLiveRoom(mLivebean);
        }


        else toast(errorMsg);
    }

    @Override
    public void permissionResult(int code, String msg, LivePlayBean livePlayBean) {
        dismissProgressDialog();
        if (livePlayBean!=null){
            mlivePlayBean=livePlayBean;
        }
        switch (code){
            // The flag is set and then cleared around a single synchronous call, so it never stays
            // raised once this case has finished.
            case 1:
                mPermissionGranted = true;
                toLive();
                mPermissionGranted = false;
                break;
            case 3:   /*  支付费用 */
                showPayLiveDialog(mLivebean.getLive_price());

                break;
            case 2:     //密码直播间
                showPswLiveDialog();
                break;
            case 4:
                Log.e(TAG, "permissionResult: 会员");
                break;
            case 5:
                showNoPermissionDialog(msg);
                break;
            case 6:

                Log.e(TAG, "permissionResult: "+mlivePlayBean.toString());
                showUserNoApplyTinyDialog();
                break;
            case 7:
                showVipPermissionDialog(msg);

                break;
        }
    }
    private  void  showNoPermissionDialog(String  dialogMsg ) {
        Log.d(TAG, "no Permission msg" + dialogMsg);
        // The text given to the constructor is replaced by dialogMsg only when dialogMsg is not
        // empty.
        MessageNoPermissionDialog messageNoPermissionDialog = new MessageNoPermissionDialog(getContext(), "msg");
        if (!TextUtils.isEmpty(dialogMsg)) {
            messageNoPermissionDialog.setMsg(dialogMsg);

        }
        messageNoPermissionDialog.show();

    }
    /**
     * Created in onViewCreated, so payment type 1 works only after the view has been created.
     */
    PayUtils mPayUtils;
    private  MessagePayLiveDialog mMessagePayLiveDialog ;
    /**
     * Payment takes two steps: the price dialog's pay button opens PaySelectDialog for the same
     * price. Type 1 calls weichatPay with "livepay", the price and the id of mLivebean; types 2
     * and 3 do nothing. A success comes back through mReceiver, which enters the room.
     */
    public void  showPayLiveDialog(final String  price ){
        mMessagePayLiveDialog = new MessagePayLiveDialog(getContext());
        mMessagePayLiveDialog.setPrice(price);
        mMessagePayLiveDialog.setOnPayClickListener(new MessagePayLiveDialog.OnPayClickListener() {
            @Override
            public void onPay() {
                PaySelectDialog paySelectDialog=new PaySelectDialog(getContext());
                paySelectDialog.setPaySum(price);
                paySelectDialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                    @Override
                    public void onPay(int payType) {
                        // The price dialog is closed before the payment starts, whichever type was
                        // chosen.
                        dismissPayDialog();
                        switch (payType){
                            case 1:
                                mPayUtils.weichatPay("livepay",price,mLivebean.getId());
                                break;
                            case 2:

                                break;
                            case 3:

                                break;

                            default:
                                break;
                        }
                    }
                });
                paySelectDialog.show();



            }

            @Override
            public void onCan() {
                dismissPayDialog();
            }
        });
        mMessagePayLiveDialog.show();
    }
    /**
     * Only the most recently built price dialog is checked. It is closed only if it exists and is
     * showing.
     */
    private  void  dismissPayDialog(){
        if (mMessagePayLiveDialog!=null&&mMessagePayLiveDialog.isShowing()){
            mMessagePayLiveDialog.dismiss();
        }
    }

    public void showPswLiveDialog() {
        final MessageInputPswLiveDialog messageInputPswLiveDialog = new MessageInputPswLiveDialog(getContext());
        messageInputPswLiveDialog.setOnPswDialogClickListener(new MessageInputPswLiveDialog.OnPswDialogClickListener() {
            @Override
            public void onLinkClick() {

            }

            @Override
            public void onConfirm(String password) {
                // The progress dialog is raised before the request. The password goes to the
                // presenter with the live id, and sendPswResult reports the result.
                ChatFragment.this.showProgressDialog(ChatFragment.this.getString(R.string.loading));
                messageInputPswLiveDialog.dismiss();
                mPresenter.sendLivePassword(mLivebean.getId(), password);
            }
        });
        messageInputPswLiveDialog.show();

    }

    /**
     * Does nothing when no live bean is stored. Type and status are parsed as integers, so a
     * non-numeric value throws NumberFormatException. For example, type "1" with is_self 1 and
     * status "2" opens the push room, the same with status "3" opens the play room, type "2" opens
     * the voice room, and other types do nothing.
     */
    private  void  toLive( ){
        if(mLivebean!=null){
            String live_type = mLivebean.getLive_type();
            int i = Integer.parseInt(mLivebean.getStatus());
            switch (Integer.parseInt(live_type)) {
                case 1:
                case 3:
                    if (mLivebean.getIs_self() == 1 && (i == 4 || i == 1 || i == 2)) {
                        launcherToLivePushRoomActivity(mLivebean);
                    } else
                        launcherToLiveRoomActivity(mLivebean);
                    break;
                case 2:
                    launcherToVoiceLiveRoomActivity(mLivebean);

                    break;
            }
        }

    }

    private void showUserNoApplyTinyDialog() {

        final NoApplyTinyDialog noApplyTinyDialog = new NoApplyTinyDialog(getContext());
        // The message text comes from the stored play bean, so this dialog needs permissionResult
        // to have stored one.
        noApplyTinyDialog.setDialogMessage(mlivePlayBean.getRemsg());
        noApplyTinyDialog.setOutside(false);
        noApplyTinyDialog.setClickListener(new NoApplyTinyDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm() {
                noApplyTinyDialog.dismiss();
                // Confirming opens the pay dialog with the order's price, not the live price used
                // by permission code 3.
                showPayLiveDialog(mlivePlayBean.getOrder().getPrice());
            }

            @Override
            public void onCancel() {
                noApplyTinyDialog.dismiss();
            }
        });
            noApplyTinyDialog.show();
    }

    private void launcherToVoiceLiveRoomActivity(LiveBean liveBean) {
        // A voice room with status 4 that the user does not own, entered without the granted flag,
        // goes back through the permission check and returns through permissionResult. Otherwise
        // the voice room opens with both beans.
        if(Integer.parseInt(liveBean.getStatus())==4&&liveBean.getIs_self()==0&&!mPermissionGranted){
            showProgressDialog(getString(R.string.loading));
            mPresenter.initLiveRoom(mLivebean);
        } else {
            Intent intent = new Intent(mContext, VoiceLiveRoomActivity.class);
            intent.putExtra("liveData", liveBean);
            intent.putExtra("live", mlivePlayBean);
            startActivity(intent);
        }
    }

    private void launcherToLiveRoomActivity(LiveBean liveData) {
        Intent intent = new Intent(mContext, LivePlayRoomActivity.class);
        intent.putExtra("liveData", liveData);
        // The play bean travels under "LIVE" here, while the voice room uses "live".
        intent.putExtra("LIVE", mlivePlayBean);
        startActivity(intent);
    }

    private void launcherToLivePushRoomActivity(LiveBean liveData) {
        Intent intent = new Intent(mContext, LivePushRoomActivity.class);
        // The push room gets only the live id and cover, not the beans.
        intent.putExtra("live_id", liveData.getId());
        intent.putExtra("live_cover", liveData.getThumb());
        startActivity(intent);
    }

    @Override
    public void sendPswResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        // On success the play room opens with only the live bean; no play bean is attached.
        if (isSuccess) {
            Intent intent = new Intent(getContext(), LivePlayRoomActivity.class);
            intent.putExtra("liveData", mLivebean);
            startActivity(intent);
        } else {
            toast(errorMsg);
        }

    }
    private  void  showVipPermissionDialog(String  msg){
        // As in showNoPermissionDialog, the constructor text is kept unless msg is non-empty.
        VipPayPermissionDialog vipPayPermissionDialog = new VipPayPermissionDialog(getContext(), "msg");
        if (!TextUtils.isEmpty(msg)) {
            vipPayPermissionDialog.setTvMsg(msg);

        }
        vipPayPermissionDialog.show();
    }

    @Override
    public void onDestroy() {
        // The recall receiver is released here, so it outlives each view and stays registered
        // while the fragment exists.
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }

    private void registerLocalBroadcastReceiver() {
        if (mRecallMessageReceiver == null) {
            mRecallMessageReceiver = new RecallMessageReceiver();
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's
            // process under this action reach it.
            IntentFilter intentFilter = new IntentFilter("com.pritedor.lifetree.recall");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mRecallMessageReceiver, intentFilter);
        }
    }

    private void unRegisterLocalBroadcastReceiver() {
        if (mRecallMessageReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRecallMessageReceiver);
            mRecallMessageReceiver = null;
        }
    }

    private RecallMessageReceiver mRecallMessageReceiver;

    @Override
    public void onMessageRecallResult(boolean isSuccess, String errorMsg) {
        if (!isSuccess) {
            toast(errorMsg);
        }
    }

    /**
     * 广播消息的接收
     */
    private class RecallMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // -1 is the default when the intent has no id, and such a broadcast returns before
                // reloading.
                long ids = intent.getLongExtra("id", -1);
                Log.d(TAG, "收到广播了: " + ids);
                if (ids == -1) return;
                // Every message with a matching unique id is marked "recall". The loop does not
                // stop at the first match.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMsgUniqueId() == ids) {
                        mList.get(i).setCustomStr("recall");
                        Log.d(TAG, "成功标记");
                    }
                }
            }
            // The reload runs as a first load, so the list jumps to the newest message. It also
            // runs when the intent is null.
            mPresenter.getConversationMessages(true);
        }
    }

    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing payCode defaults to 3, so only an explicit 0 counts as success. On success
            // the activity result is set and toLive enters the room stored in mLivebean.
            int payCode = intent.getIntExtra("payCode", 3);

            if (intent.getIntExtra("payCode",3)==0){
                getActivity().setResult(getResultCode());
                toLive( );
            }

        }
    };
}
