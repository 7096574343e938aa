/*
 * Drives a chat screen over a Tencent IM conversation. setParams binds the conversation and
 * registers a message listener with TIMManager. Every send, resend, delete and incoming message
 * ends in getConversationMessages, which reloads the conversation and hands the list to the view.
 * Fetches are serialized by a busy flag and a pending-refresh flag, and a page counter that grows
 * after each successful fetch makes every reload ask for more history. setParams must run before
 * any fetch or send, and detach unregisters the listener, drops the conversation and releases the
 * voice player.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pritedor.imlibs.manager.VoiceDownloadHelper;
import com.pritedor.imlibs.manager.VoicePlayerManager;
import com.pritedor.imlibs.utils.EmojUtils;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.community.helper.CustomMessageProcess;
import com.pritedor.lifetree.main.community.view.IChatFragmentView;
import com.pritedor.lifetree.main.community.view.presenter.IChatFragmentPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeacherChatPresenter extends BasePresenter<IChatFragmentView> implements IChatFragmentPresenter {

    private static final String TAG = "TeacherChatPresenter";

    private MyTIMMessageListener mMessageListener;
    private TIMConversationType mType;
    private String mIdentify;
    private TIMConversation mConversation;
    private static final int PAGER_SIZE = 20; //每次获取消息数量
    /**
     * Multiplier for the fetch size: a fetch asks for pager * PAGER_SIZE messages, so the first
     * asks for 20, the next for 40, then 60, and the counter never goes back down.
     */
    private int pager = 1;
    /**
     * Guards against overlapping fetches; both callbacks clear it. Calls made while it is set are
     * dropped, except that a refresh asked for meanwhile is remembered and run once it is cleared.
     */
    private boolean isGetingMessage;
    /**
     * Set only when a refresh (isFirst true) arrives during a fetch; several such calls collapse
     * into one follow-up refresh, and non-refresh calls made meanwhile are not remembered.
     */
    private boolean isReloadPending;
    /**
     * Created lazily on the first voice click and reused for later ones; recycle stops and
     * releases it but leaves the reference in place.
     */
    private VoicePlayerManager mVoicePlayerManager;

    public TeacherChatPresenter(IChatFragmentView view){
        attach(view);
    }

    @Override
    public void detach() {
        super.detach();
        recycle();
    }

    @Override
    public void setParams(TIMConversationType type, String identify) {
        mType = type;
        mIdentify = identify;
        // Calling setParams again replaces the conversation, and the listener object is created
        // only once, so it keeps serving whichever conversation is bound last.
        mConversation = TIMManager.getInstance().getConversation(mType,mIdentify);
        if(mMessageListener == null){
            mMessageListener = new MyTIMMessageListener();
        }

        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    /**
     * The listener and the conversation are cleared together only when a listener exists. After
     * detach, getConversationMessages sees a null conversation and returns without fetching.
     */
    private void recycle(){
        if(mMessageListener != null){
            TIMManager.getInstance().removeMessageListener(mMessageListener);
            mMessageListener = null;
            mConversation = null;
        }

        if(mVoicePlayerManager != null){
            mVoicePlayerManager.stopPlayVoice();
            mVoicePlayerManager.recycler();
        }
    }

    @Override
    public void getConversationMessages(final boolean isFirst) {

        Log.d(TAG,"getConversationMessages is login : " + TIMManager.getInstance().getLoginUser());
        if(isGetingMessage){
            Log.d(TAG,"正在获取中..");
            if(isFirst){
                isReloadPending = true;
            }
            return;
        }

        if(mConversation == null){
            Log.d(TAG,"mConversation: " + mConversation);
            return;
        }

        isGetingMessage = true;
        // The conversation is marked read before the fetch starts, whether or not the fetch then
        // succeeds.
        mConversation.setReadMessage();

        //获取消息
        mConversation.getMessage(pager * PAGER_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError: " + s);
                if(getView() != null){
                    getView().onMessageResult(isFirst,null,s);
                }

                // The flag is cleared only after the view has been notified, so a view that asks
                // for messages inside onMessageResult is treated as overlapping.
                isGetingMessage = false;
                if(isReloadPending){
                    isReloadPending = false;
                    getConversationMessages(true);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                Log.d(TAG, "message size: " + timMessages.size());

                //反转列表数据,底部是最新的
                Collections.reverse(timMessages);
                if(getView() != null){
                    getView().onMessageResult(isFirst,timMessages,"");
                }

                // Only a successful fetch advances the counter; after an error the next fetch asks
                // for the same count again.
                pager++;
                isGetingMessage = false;
                if(isReloadPending){
                    isReloadPending = false;
                    getConversationMessages(true);
                }
            }
        });
    }

    @Override
    public void sendTextMessage(Editable editable) {
        TIMMessage message = EmojUtils.createMessageFromEditable(editable);
        sendMessage(message);
    }

    @Override
    public void sendVoiceMessage(String path, int sencond) {
        //构造一条消息
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(sencond);

        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);

        //发送消息
        sendMessage(msg);
        // The voice download is started here on the outgoing message right after sending is
        // queued, and isVoiceMessage runs again on the message returned by a successful send.
        isVoiceMessage(msg);
    }

    @Override
    public void sendImageMessage(String path) {
        // TextUtils.isEmpty treats null and "" alike, so either way the view gets a failure with a
        // localized text and nothing is sent.
        if(TextUtils.isEmpty(path)){
            if(getView() != null){
                getView().onMessageSendResult(false
                        ,BaseApplication.getContext()
                        .getResources()
                        .getString(R.string.text_image_is_inexistence));
            }
            return;
        }

        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);

        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);

        sendMessage(msg);
    }

    /**
     * The refresh below runs right after the send is queued, not after its callback; if a fetch is
     * already running it runs once that fetch ends.
     */
    private void sendMessage(TIMMessage message){
        // Failure reports an empty message text to the view, and it does not refresh the list.
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG,"发送失败:" + s);
                if(getView() != null){
                    getView().onMessageSendResult(false,"");
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.d(TAG,"发送成功");

                // A recall command message that was sent successfully is deleted from local
                // storage so it does not appear in the reloaded list.
                isNeedRemoveRecallMsg(timMessage);
                isVoiceMessage(timMessage);

                if(getView() != null){
                    getView().onMessageSendResult(true,"");
                }
            }
        });
        getConversationMessages(true);
    }

    private void isVoiceMessage(TIMMessage message){
        if(message == null)
            return;

        // Only the first element decides the type, so a sound element placed after another element
        // is not downloaded.
        if(message.getElementCount() > 0 && TIMElemType.Sound == message.getElement(0).getType())
            VoiceDownloadHelper.getInstance().downloadVoiceFromLocal(message);
    }

    private void isNeedRemoveRecallMsg(TIMMessage message){
        if(CustomMessageProcess.isRecallMessage(message)){
            Log.d(TAG,"命令消息删除成功");
            message.DeleteFromStorage();
        }
    }

    /**
     * Dispatch is by the first element's type alone. For a sound message the clicked view must be
     * an ImageView or the cast fails. Types other than sound and image are ignored.
     */
    @Override
    public void onMessageClick(List<TIMMessage> messages, View view, int position) {

        TIMMessage message = messages.get(position);
        TIMElem elem = message.getElement(0);
        TIMElemType elemType = elem.getType();
        String sender = message.getSender();

        Log.d(TAG,"sender: " + sender);

        if(elemType == TIMElemType.Sound){
            voiceMessageClick((ImageView) view, position,message);
        }else if(elemType == TIMElemType.Image){
            imageMessageClick(view,position,message);
        }

    }

    @Override
    public void onFunctionClick(int position) {
        // Position 0 opens the photo picker and position 1 the camera; any other position does
        // nothing.
        if(position == 0){
            if(getView() != null){
                getView().openPhotos();
            }
        }else if(position == 1){
            if(getView() != null){
                getView().takePic();
            }
        }

    }

    @Override
    public void onMessageLongClick(List<TIMMessage> messages, int position) {

        TIMMessage message = messages.get(position);
        TIMMessageStatus status = message.status();
        TIMElemType type = message.getElement(0).getType();
        if(status == TIMMessageStatus.SendFail){
        }

    }

    @Override
    public void resend(List<TIMMessage> dataList, int position) {
        TIMMessage message = dataList.get(position);
        // The message is taken out of the caller's list before it is sent again; the refresh
        // inside sendMessage then reloads the list from the conversation. position must be a valid
        // index of dataList.
        dataList.remove(position);

        //发送消息
        Log.d(TAG,"resend message: " + message);
        sendMessage(message);

    }

    @Override
    public void deleteMessage(TIMMessage message) {
        // The message is removed through the SDK, and the list is reloaded with a refresh so the
        // view rebuilds from the conversation.
        message.remove();
        getConversationMessages(true);
    }

    @Override
    public void copyMessage(TIMMessage message) {
        SpannableStringBuilder string = EmojUtils.getString(message, BaseApplication.getContext());
        ClipboardManager manager = (ClipboardManager)BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The message is flattened to plain text through EmojUtils and copied with a null label,
        // replacing whatever the clipboard held.
        ClipData clipData = ClipData.newPlainText(null,string.toString());
        manager.setPrimaryClip(clipData);
    }

    @Override
    public void onContestMessageClick(TIMMessage message) {

    }

    @Override
    public void joinContest(String integral) {

    }

    @Override
    public void reContest() {

    }

    @Override
    public void launcherContest(String targetSquadId, String sumIntegral, String contestDeclaration, String contributionIntegral) {

    }

    @Override
    public void messageRecall(TIMMessage message) {
        // If the message cannot be recalled, the view gets a failure with a fixed text and nothing
        // is sent.
        boolean boo = CustomMessageProcess.messageCanRecall(message);
        if(!boo){
            if(getView() != null){
                getView().onMessageRecallResult(false,"该消息已经超过两分钟不能撤回了");
            }
        }else {
            //发送命令消息
            message.setCustomStr("recall");
            CustomMessageProcess messageProcess = new CustomMessageProcess();
            TIMMessage timMessage = messageProcess.createRecallMessage(message);
            sendMessage(timMessage);
        }
    }

    @Override
    public void applyLiveRoom(String liveID) {

    }

    @Override
    public void initLiveRoom(LiveBean liveBean) {

    }

    @Override
    public void sendLivePassword(String liveId, String password) {

    }

    @Override
    public void getWatchLiveUrl(String liveId) {

    }

    private void voiceMessageClick(ImageView voiceView,int position,TIMMessage message){
        if(mVoicePlayerManager == null){
            mVoicePlayerManager = new VoicePlayerManager(BaseApplication.getContext());
        }

        mVoicePlayerManager.play(voiceView,message);
        //设置本地自定义消息表示消息已读
        message.setCustomInt(1);

        if(getView() != null){
            //刷新界面
            getView().messageIsRead(position);
        }
    }

    private void imageMessageClick(View view,int position,TIMMessage message){
        TIMImageElem element = (TIMImageElem) message.getElement(0);
        ArrayList<TIMImage> imageList = element.getImageList();
        // Every image of the Original type with a non-empty URL opens the viewer, so an element
        // holding more than one such image opens it once per image.
        for (TIMImage image : imageList){
            if(image.getType() == TIMImageType.Original){
                String url = image.getUrl();
                if(!TextUtils.isEmpty(url) && getView() != null){
                    getView().launcherToImageViewer(url);
                }
            }
        }
    }

    /**
     * Registered with TIMManager, not with the conversation, and the incoming list is not
     * filtered, so a new message in any conversation triggers a non-refresh fetch of this one.
     */
    private class MyTIMMessageListener implements TIMMessageListener {

        @Override
        public boolean onNewMessages(List<TIMMessage> list) {

            Log.d(TAG,"onNewMessages--------: " + list.size());

            for (TIMMessage message : list){
                Log.d(TAG,"message status: " + message.getSender());
            }


            // A call made while a fetch is running is dropped, because isFirst is false and no
            // refresh is queued.
            getConversationMessages(false);
            return false;
        }
    }
}
