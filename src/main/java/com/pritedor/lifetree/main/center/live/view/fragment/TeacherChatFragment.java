/*
 * A chat screen for one Tencent IM conversation. It reads the conversation id, type and an
 * input-visibility flag from its arguments and shows the messages in a RecyclerView backed by one
 * shared list. User actions (text, voice, picked or captured images, long-press operations,
 * resend) go to TeacherChatPresenter, which answers through the IChatFragmentView callbacks.
 * onMessageResult replaces the list in place and sets the scroll position. Setup must happen in
 * onViewCreated after onCreateView has read the arguments, because setParams uses those fields;
 * the recall broadcast receiver is registered there and removed in onDestroy.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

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
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.TeacherChatPresenter;
import com.pritedor.lifetree.main.community.CommunityConstants;
import com.pritedor.lifetree.main.community.adapter.ChatAdapter;
import com.pritedor.lifetree.main.community.dialog.MessageOperationPopupWindow;
import com.pritedor.lifetree.main.community.helper.BitmapCompressHelper;
import com.pritedor.lifetree.main.community.view.IChatFragmentView;
import com.pritedor.lifetree.main.community.view.activity.ImagePreviewActivity;
import com.pritedor.lifetree.main.community.view.activity.ImageViewerActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.widget.TeacherVolumeView;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeacherChatFragment extends BaseMvpFragment<IChatFragmentView, TeacherChatPresenter> implements IChatFragmentView {
    private final static String TAG = "TeacherChatFragment";
    private RecyclerView mRvChat;  //使用RecycleView装载聊天消息
    private SwipeRefreshLayout mRefreshLayout;  //刷新控件
    private View view;  //碎片内容布局
    /**
     * Defaults to true. Despite the argument key's name, a true value shows the input layout, and
     * a false value hides it and leaves it without an event listener.
     */
    public boolean mIsVisibleInputLayout = true;
    public static final String KEY_INDENTIFY = "indentify";  //标识
    public static final String KEY_TYPE = "type";    //会话类型
    public static final String KEY_HIDE_INPUT_LAYOUT = "key_hide_input_layout";  //输入框是否显示
    private String mIdentify;
    private TIMConversationType mType;  //会话类型

    //用于往RecyclerView中装载数据项
    private ChatAdapter mChatAdapter;
    /**
     * The same instance is handed to ChatAdapter and to presenter calls. It is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing current data.
     */
    private List<TIMMessage> mList = new ArrayList<>();


    private InputLayout mInputLayout;  //输入框

    private TeacherVolumeView mVolumeView;  //音量图
    private VoiceRecorderManager mVoiceRecorderManager;
    private final static int REQUEST_CODE_PHOTOS = 1;  //打开相册
    private final static int REQUEST_CODE_CAMERA = 2;  //拍照
    private final static int REQUEST_CODE_IMAGE_PREVIEW = 3;  //查看图片

    private MessageOperationPopupWindow mPopupWindow; //功能浮动框
    /**
     * Non-null only while registered, so registration and unregistration each happen at most once.
     */
    private RecallMessageReceiver mRecallMessageReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //用来接收父布局命令创建碎片的传值
        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments, mIdentify and mType stay null and are still passed to setParams
            // below.
            mIdentify = arg.getString(KEY_INDENTIFY);
            mType = (TIMConversationType) arg.getSerializable(KEY_TYPE);
            mIsVisibleInputLayout = arg.getBoolean(KEY_HIDE_INPUT_LAYOUT, true);
        }
        return inflater.inflate(R.layout.fragment_teacher_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //实例化控件对象
        mRefreshLayout = setSwipeRefreshLayout(R.id.refreshLayout);
        mRvChat = (RecyclerView) view.findViewById(R.id.rv_chat);
        mInputLayout = (InputLayout) view.findViewById(R.id.inputLayout);
        mVolumeView = (TeacherVolumeView) view.findViewById(R.id.volumeView);


        // Only a visible input layout gets the event listener, so a hidden one never triggers
        // sending or recording.
        if (mIsVisibleInputLayout) {
            mInputLayout.setVisibility(View.VISIBLE);
            mInputLayout.setOnInputLayoutEventListener(new MyOnInputLayoutEventListener());
        } else {
            mInputLayout.setVisibility(View.GONE);
        }

        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());

        //设置触碰监听
        mRvChat.setOnTouchListener(new MyOnTouchListener());

        // The adapter wraps mList directly, so notifyDataSetChanged after mutating the list is
        // enough to redraw.
        mChatAdapter = new ChatAdapter(mContext, mList);
        mChatAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRvChat.setAdapter(mChatAdapter);
        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));

        mVoiceRecorderManager = new VoiceRecorderManager();
        mVoiceRecorderManager.setRecoderListener(new MyOnRecorderListener());

        // setParams must come before the first load. true marks it as the first load, which makes
        // onMessageResult scroll to the newest message.
        mPresenter.setParams(mType, mIdentify);
        mPresenter.getConversationMessages(true);

        registerLocalBroadcastReceiver();

    }

    @Override
    protected TeacherChatPresenter createPresenter() {
        return new TeacherChatPresenter(this);
    }

    /**
     * Reports whether the input layout's expandable container is open; hideInputLayout closes it.
     */
    public boolean inputLayoutState() {
        return mInputLayout.isContainerVisible();
    }

    public void hideInputLayout() {
        mInputLayout.hiedContainerArea();
    }

    @Override
    public void onMessageResult(boolean isFirst, List<TIMMessage> messages, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            // The count before the replacement is kept to hold the reading position on a
            // pull-to-refresh load. With 20 items before and 35 after, position 15 is pinned to
            // the top with zero offset.
            int preIndex = mList.size();
            // The incoming list replaces the old content entirely rather than being appended to
            // it.
            mList.clear();
            mList.addAll(messages);
            mChatAdapter.notifyDataSetChanged();

            if (isFirst) {
                mRvChat.scrollToPosition(mList.size() - 1);
            } else {
                ((LinearLayoutManager) mRvChat.getLayoutManager()).scrollToPositionWithOffset(mList.size() - preIndex, 0);
            }
        } else {
            toast(errorMsg);
        }
        // Runs for both success and error, so the refresh spinner always stops after a load
        // result.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onMessageSendResult(boolean isSuccess, String errorMsg) {
        //刷新聊天消息列表
        mPresenter.getConversationMessages(true);

        //有错误就报错
        if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
        }
    }

    @Override
    public void messageIsRead(int position) {
        // Only an item that currently has a view can have its read marker hidden here.
        LinearLayoutManager lm = (LinearLayoutManager) mRvChat.getLayoutManager();
        View itemView = lm.findViewByPosition(position);
        //消息不在屏幕上时没有对应的视图
        if (itemView == null) {
            return;
        }
        // Item layouts without a tv_read view are skipped.
        TextView tvRead = (TextView) itemView.findViewById(R.id.tv_read);
        if (tvRead != null) {
            Log.d(TAG, "tv Read:" + tvRead);
            tvRead.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPhotos() {
        Log.d(TAG, "openPhotos");
        mInputLayout.hiedContainerArea();


        Intent intent;
        // Step one of the gallery flow. The picked URI returns under REQUEST_CODE_PHOTOS, goes to
        // ImagePreviewActivity, and the path that comes back under REQUEST_CODE_IMAGE_PREVIEW is
        // sent.
        intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTOS);
    }

    @Override
    public void feel() {

    }

    @Override
    public void homeWork() {

        // Closes the input container before leaving this screen.
        mInputLayout.hiedContainerArea();

        startActivity(TodayWorkActivity.class);

    }

    @Override
    public void takePic() {

        // The result arrives in onActivityResult under request code 2000. There its "FILE" extra
        // is compressed before sending.
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        intent.putExtra("camera", true);
        startActivityForResult(intent, 2000);


    }

    @Override
    public void openMap() {

    }


    @Override
    public void launcherToImageViewer(String url) {
        Intent intent = new Intent(mContext, ImageViewerActivity.class);
        // ImageViewerActivity reads the URL under the "image_path" key.
        intent.putExtra("image_path", url);
        startActivity(intent);
    }

    @Override
    public void onContestClickResult(boolean isSuccess, boolean isSender, ContestInfoBean contestInfo, String errorMsg, boolean isChallenge) {

    }

    @Override
    public void onContestBookClickResult(boolean isSuccess, ContestInfoBean contestInfo, String errorMsg, boolean isChallenge) {

    }

    @Override
    public void joinContestResult(boolean isSuccess, String errorMsg) {

    }

    @Override
    public void onContestResultClickResult(boolean isSuccess, ContestResultBean contestResultBean, String errorMsg) {

    }

    @Override
    public void onReContestResult(boolean isSuccess, List<Pair<String, String>> pairs, String errorMsg) {

    }

    @Override
    public void onLauncherContestResult(boolean isSuccess, String errorMsg) {

    }

    @Override
    public void launcherToAnswerActivity(String contestId, boolean isNotify, String contestState) {

    }

    @Override
    public void onMessageRecallResult(boolean isSuccess, String errorMsg) {
        // A successful recall shows nothing here; only a failure surfaces the message.
        if (!isSuccess) toast(errorMsg);
    }

    @Override
    public void onApplyLiveRoomResult(boolean isSuccess, LiveBean liveBean, String errorMsg) {

    }

    @Override
    public void permissionResult(int livePermissionNo, String identify, LivePlayBean liveBean) {

    }

    @Override
    public void sendPswResult(boolean isSuccess, String psw) {

    }


    /**
     * 界面悬浮功能框
     * (转发、复制、撤回、删除)
     *
     * @param v
     * @param position
     */
    private void showPopup(View v, int position) {
        // The popup is created lazily and reused. dismissPopup nulls it, so the next long press
        // builds a fresh one.
        if (mPopupWindow == null) {
            mPopupWindow = new MessageOperationPopupWindow(mContext);
            mPopupWindow.setOnItemClickListener(new MessageOperationOnItemClickListener());
        }
        // position indexes mList, so it must match the list the adapter is currently showing.
        mPopupWindow.show(v, mList.get(position));
    }

    /**
     * 移除悬浮功能框
     */
    private void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //相册选图请求码
        if ((data != null) && (requestCode == REQUEST_CODE_PHOTOS)) {

            //选中Uri
            Uri uri = data.getData();
            Log.d(TAG, "图片路径:" + uri.getPath());
            launcherToImagePreviewActivity(uri);
        }
        //选择拍照请求码
        else if (requestCode == 2000 && data != null) {
            // The "FILE" extra holds a file path. Compression reports through the callback:
            // success sends the compressed file's absolute path, failure shows a toast.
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


        }
        //点击图片查看请求码
        else if (data != null && requestCode == REQUEST_CODE_IMAGE_PREVIEW) {
            // The preview screen returns a plain path string, which is sent without further
            // compression.
            String imagePath = data.getStringExtra("image_path");
            Log.d(TAG, "imagePath: " + imagePath);
            mPresenter.sendImageMessage(imagePath);
        }

    }

    private void launcherToImagePreviewActivity(Uri uri) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        // The URI goes out as a Parcelable under "image_path". The same key comes back as a String
        // in the result.
        intent.putExtra("image_path", uri);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
    }


    /**
     * Public forwarders used by the input listener; callers outside the listener can drive the
     * same actions.
     */
    public void fmSendTextMsg(Editable msg) {
        mPresenter.sendTextMessage(msg);
    }

    public void fmFunctionClick(int function) {
        mPresenter.onFunctionClick(function);
    }

    public void fmVoiceBtnPress() {
        Log.d(TAG, "语音按钮按下");
        // The volume indicator is shown before recording starts. If starting fails, the partial
        // recording is discarded, but the indicator stays until the button is released.
        mVolumeView.setVisibility(View.VISIBLE);
        try {
            mVoiceRecorderManager.startRecording(mContext);
        } catch (Exception e) {
            mVoiceRecorderManager.discardRecording();
            toast("录音失败");
        }
    }

    public void fmVoiceBtnUp(boolean isSend) {
        Log.d(TAG, "语音按钮松开：" + isSend);
        mVolumeView.setVisibility(View.GONE);
        // 发送录音
        if (isSend) {
            try {
                // stopRecoding returns the recorded size. Zero means nothing usable was captured,
                // so the text_record hint is shown instead of sending.
                int voiceFileSize = mVoiceRecorderManager.stopRecoding();
                Log.d(TAG, "voiceFileSize:" + voiceFileSize);
                if (voiceFileSize == 0) {
                    //因为用户操作不当无效录取语音文件
                    toast(R.string.text_record);
                } else {
                    String voiceFilePath = mVoiceRecorderManager.getVoiceFilePath();
                    // Both the file path and the size from stopRecoding are passed to the
                    // presenter.
                    mPresenter.sendVoiceMessage(voiceFilePath, voiceFileSize);
                }
            } catch (Exception e) {
                mVoiceRecorderManager.discardRecording();
                toast("录音失败");
            }


        }
        // 取消录音（不会保存录音文件）
        else {
            // Cancelling discards the recording, so no voice message is created.
            mVoiceRecorderManager.discardRecording();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onViewCreated, so the receiver does
        // not outlive the fragment.
        unRegisterLocalBroadcastReceiver();
    }

    /**
     * 注册消息撤回的本地广播
     */
    private void registerLocalBroadcastReceiver() {
        if (mRecallMessageReceiver == null) {
            mRecallMessageReceiver = new RecallMessageReceiver();
            // This action string must match the one used by whoever broadcasts the recall.
            IntentFilter intentFilter = new IntentFilter("com.pritedor.lifetree.recall");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mRecallMessageReceiver, intentFilter);
        }
    }

    /**
     * 注销消息撤回的本地广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        if (mRecallMessageReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRecallMessageReceiver);
            mRecallMessageReceiver = null;
        }
    }

    /**
     * Handles recall broadcasts by marking the recalled message in the list and reloading the
     * conversation.
     */
    private class RecallMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // A missing "id" extra yields -1, which returns early without reloading. A null
                // intent skips the marking but still reloads.
                long id = intent.getLongExtra("id", -1);
                Log.d(TAG, "收到广播了: " + id);
                if (id == -1) {
                    return;
                }
                // All messages whose unique id matches are marked with the custom string "recall",
                // not just the first one.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMsgUniqueId() == id) {
                        mList.get(i).setCustomStr("recall");
                        Log.d(TAG, "成功标记");
                    }
                }
            }
            // Reloads as a first load, so the list jumps back to the newest message.
            mPresenter.getConversationMessages(true);
        }
    }


    private class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mInputLayout != null) {
                mInputLayout.hiedContainerArea();
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and item clicks
            // keep working.
            return false;
        }
    }

    /**
     * 刷新监听
     */
    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Loads as a non-first load, so onMessageResult keeps the reading position with the
            // offset computed from the old size.
            mPresenter.getConversationMessages(false);
        }
    }

    /**
     * 录音监听
     * 监听音量变化
     */
    private class MyOnRecorderListener implements VoiceRecorderManager.OnRecorderListener {
        @Override
        public void onVolumeChanged(int value) {
            // The recorder's volume changes are fed to the indicator shown during recording.
            mVolumeView.setVolumeLevel(value);
        }
    }

    /**
     * 功能浮层监听
     * (转发、复制、撤回、删除)
     */
    private class MessageOperationOnItemClickListener implements MessageOperationPopupWindow.OnItemClickListener {
        // 转发
        @Override
        public void onTranSpond(TIMMessage message) {
            dismissPopup();
            // The message is passed through a static field rather than the intent, and
            // TransportMessageActivity opens with TYPE 3.
            CommunityConstants.transpondMessage = message;
            startActivity(new Intent(getContext(), TransportMessageActivity.class).putExtra("TYPE", 3));
        }

        // 复制
        @Override
        public void onCopy(TIMMessage message) {
            mPresenter.copyMessage(message);
            dismissPopup();
        }

        // 撤回
        @Override
        public void onRecall(TIMMessage message) {
            // The outcome comes back through onMessageRecallResult.
            dismissPopup();
            mPresenter.messageRecall(message);
        }

        // 删除
        @Override
        public void onDelete(TIMMessage message) {
            // Deletion runs before the popup is dismissed; the list only changes when the
            // presenter reports back.
            mPresenter.deleteMessage(message);
            dismissPopup();
        }
    }

    /**
     * Routes input events to the fm* methods. onSendMsg and onVoiceBtnMove do nothing.
     */
    private class MyOnInputLayoutEventListener implements InputLayout.OnInputLayoutEventListener {
        @Override
        public void onSendMsg(String msg) {

        }

        @Override
        public void onSendTextMsg(Editable msg) {
            fmSendTextMsg(msg);
        }

        @Override
        public void onFunctionClick(int function) {
            fmFunctionClick(function);
        }

        @Override
        public void onVoiceBtnPress() {
            fmVoiceBtnPress();
        }

        @Override
        public void onVoiceBtnMove(boolean isCancel) {

        }

        @Override
        public void onVoiceBtnUp(boolean isSend) {
            fmVoiceBtnUp(isSend);
        }
    }

    //用于往RecyclerView中装载子项后，设置监听
    private class MyOnItemClickListener implements ChatAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemContentClick(View view, int position) {
            // The presenter decides what a content tap does, using the tapped view and the message
            // at that position.
            mPresenter.onMessageClick(mList, view, position);
        }

        @Override
        public void onItemContentLongClick(View view, int position) {
            // A long press on the content opens the operation popup for that message.
            showPopup(view, position);
        }

        @Override
        public void onResendClick(View view, int position) {
            // The presenter takes the full list and the position of the message to resend.
            mPresenter.resend(mList, position);
        }

        @Override
        public void onAvatarClick(View view, int position) {

        }

        @Override
        public void contestItemClick(View view, int positon) {

        }

        @Override
        public void VipItemClick(View view, int positon) {

        }

        @Override
        public void presentexpItemClick(View view, int positon) {

        }

        @Override
        public void shareItemClick(View view, int position) {

        }
    }

}
