/*
 * Drives a chat screen for one conversation of the Tencent IM SDK. It pages the conversation
 * history to the view, sends text, voice, image and recall messages, and reacts to taps on
 * messages. It also passes contest and live-room actions to a contest model and the live API, and
 * reports every result back to the attached view. setParams has to run before any load or send,
 * because it creates the conversation and registers the incoming-message listener; detach undoes
 * both through recycle. History always flows through getConversationMessages: a flag lets only one
 * load run at a time, and sends, recalls, deletions and incoming messages from the same peer each
 * start a new load.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.pritedor.imlibs.manager.VoiceDownloadHelper;
import com.pritedor.imlibs.manager.VoicePlayerManager;
import com.pritedor.imlibs.utils.EmojUtils;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.model.IContestModel;
import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.pritedor.lifetree.main.center.live.model.impl.ContestModel;
import com.pritedor.lifetree.main.community.bean.CustomMsgBean;
import com.pritedor.lifetree.main.community.helper.CustomMessageProcess;
import com.pritedor.lifetree.main.community.view.IChatFragmentView;
import com.pritedor.lifetree.main.community.view.presenter.IChatFragmentPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds per-conversation state: the type, the peer, the conversation handle, the page counter and
 * the loading flags. It also holds a voice player created on first use. Asynchronous callbacks
 * check getView() again each time because the view may have detached by the time they run.
 */
public class ChatPresenter extends BasePresenter<IChatFragmentView> implements IChatFragmentPresenter {
    private static final String TAG = "ChatPresenter";
    /**
     * mType, mIdentify and mConversation are always set together in setParams. mIdentify is also
     * compared against the peer of each incoming message.
     */
    private TIMConversationType mType;
    private String mIdentify;
    private TIMConversation mConversation;
    /**
     * The fetch size is pager times PAGER_SIZE, and each fetch starts again from the latest
     * message. The first load asks for 20 messages, and after two successful loads the next asks
     * for 60.
     */
    private static final int PAGER_SIZE = 20;
    private int pager = 1;
    /**
     * isGetingMessage is true from the start of a history fetch until either of its callbacks
     * runs. isReloadPending records a refresh asked for during that time.
     */
    private boolean isGetingMessage;
    private boolean isReloadPending;
    /**
     * The listener is kept in a field so recycle can unregister the same instance from the global
     * TIMManager.
     */
    private MyTIMMessageListener mMessageListener;
    /**
     * mLiveBean is set by initLiveRoom. mLivePlayBean holds the latest watch response, which
     * dispatchWatchType reads for the remsg text.
     */
    private LiveBean mLiveBean;
    private LivePlayBean mLivePlayBean;
    private IContestModel mContestModel;
    private VoicePlayerManager mVoicePlayerManager;

    /**
     * Detaches the view first, then releases the listener and the voice player through recycle.
     */
    @Override
    public void detach() {
        super.detach();
        recycle();
    }

    /**
     * Attaches the view as soon as the presenter is built. Each presenter gets its own
     * ContestModel.
     */
    public ChatPresenter(IChatFragmentView iChatFragmentView) {
        attach(iChatFragmentView);
        mContestModel = new ContestModel();
    }

    /**
     * 设置参数
     *
     * @param type
     * @param identify
     */
    @Override
    public void setParams(TIMConversationType type, String identify) {
        // The conversation handle comes from TIMManager for the given type and peer. The listener
        // object is created only once and reused until recycle clears it.
        mType = type;
        mIdentify = identify;
        mConversation = TIMManager.getInstance().getConversation(mType, mIdentify);
        if (mMessageListener == null) {
            mMessageListener = new MyTIMMessageListener();
        }
        // Registers the listener with the global manager. recycle is the only place that removes
        // it.
        TIMManager.getInstance().addMessageListener(mMessageListener);

    }

    /**
     * Clears mConversation only when a listener exists, which is after setParams. Once cleared,
     * getConversationMessages returns early, because it checks for a null conversation.
     */
    private void recycle() {
        if (mMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mMessageListener);
            mMessageListener = null;
            mConversation = null;
        }
        if (mVoicePlayerManager != null) {
            mVoicePlayerManager.stopPlayVoice();
            mVoicePlayerManager.recycler();
        }
    }


    /**
     * Fetches the newest pager×PAGER_SIZE messages, keeps the supported types, reverses them and
     * gives them to the view along with isFirst. On error the view gets a null list and the error
     * text. Both callbacks clear the busy flag and then run any pending refresh.
     */
    @Override
    public void getConversationMessages(final boolean isFirst) {
        Log.d(TAG, "getConversationMessages is login : " + TIMManager.getInstance().getLoginUser());

        // While one load is in flight, any further call returns at once. A refresh asked for
        // meanwhile is remembered and run once when that load ends.
        if (isGetingMessage) {
            Log.d(TAG, "正在获取中..");
            // Only a refresh (isFirst true) is remembered. A call with isFirst false made during a
            // load is dropped.
            if (isFirst) {
                isReloadPending = true;
            }
            return;
        }

        // This is the case before setParams or after recycle has run.
        if (mConversation == null) {
            Log.d(TAG, "mConversation: " + mConversation);
            return;
        }


        // The flag is set before the asynchronous request, so a second call made before a callback
        // arrives hits the busy branch above.
        isGetingMessage = true;
        //设置为已读消息
        mConversation.setReadMessage();
        // The count grows with pager and no anchor message is given. For example, with pager at 3
        // the request asks for 60 messages.
        mConversation.getMessage(pager * PAGER_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError: " + s);
                if (getView() != null)
                    getView().onMessageResult(isFirst, null, s);
                // The flag is cleared only after the view has been notified. A refresh the view
                // asks for inside onMessageResult therefore counts as pending and runs just below.
                isGetingMessage = false;
                if (isReloadPending) {
                    isReloadPending = false;
                    // The replay always runs as a refresh, whatever isFirst the original caller
                    // passed.
                    getConversationMessages(true);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                List<TIMMessage> timManagers = new ArrayList<>();
                for (int x = 0; x < timMessages.size(); x++) {
                    TIMMessage timMessage = timMessages.get(x);
                    // Only the first element decides the type; any further elements of a message
                    // are ignored.
                    TIMElemType elemType = timMessage.getElement(0).getType();
                    // Video messages and tip elements are not in this list, so they never reach
                    // the view from a history load.
                    if (elemType == TIMElemType.Custom || elemType == TIMElemType.Sound
                            || elemType == TIMElemType.Face || elemType == TIMElemType.Text || elemType == TIMElemType.Image) {
                        timManagers.add(timMessage);
                    }
                }

                // The filtered list reaches the view in the reverse of the order the SDK returned.
                Collections.reverse(timManagers);

                if (getView() != null)
                    getView().onMessageResult(isFirst, timManagers, "");
                // pager grows after every successful load, refreshes included, so each later fetch
                // asks for 20 more messages than the last.
                pager++;
                isGetingMessage = false;
                if (isReloadPending) {
                    isReloadPending = false;
                    getConversationMessages(true);
                }
            }
        });
    }

    @Override
    public void sendTextMessage(Editable msg) {
        //将 Editable 解析成 TIMMessage
        TIMMessage timMessage = EmojUtils.createMessageFromEditable(msg);
        sendMessage(timMessage);

    }

    @Override
    public void sendVoiceMessage(String voiceFilePath, int voiceLen) {
        // Builds a sound element from the recorded file and its length, then sends it. The local
        // message goes to the download helper straight away, and the message returned on a
        // successful send goes to it again.
        TIMSoundElem e = new TIMSoundElem();
        e.setPath(voiceFilePath);
        e.setDuration(voiceLen);
        TIMMessage message = new TIMMessage();
        message.addElement(e);
        sendMessage(message);
        isVoiceMessage(message);
    }

    @Override
    public void sendImageMessage(String imageUrl) {
        // An empty path is reported to the view as a failed send with a resource string, and
        // nothing is sent.
        if (TextUtils.isEmpty(imageUrl)) {
            if (getView() != null)
                getView().onMessageSendResult(false, BaseApplication.getContext().getResources().getString(R.string.text_image_is_inexistence));
            return;
        } else {
            TIMImageElem imageElem = new TIMImageElem();
            imageElem.setPath(imageUrl);
            TIMMessage message = new TIMMessage();
            message.addElement(imageElem);
            sendMessage(message);
        }
    }

    /**
     * Requires mConversation to be set by setParams. The view hears about success or failure only
     * through onMessageSendResult, with an empty text in both cases.
     */
    private void sendMessage(TIMMessage message) {
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "发送失败:" + s);
                if (getView() != null)
                    getView().onMessageSendResult(false, "");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.d(TAG, "发送成功");
                // A recall command that was sent successfully is deleted locally so it does not
                // appear in later history loads.
                isNeedRemoveRecallMsg(timMessage);
                isVoiceMessage(timMessage);
                if (getView() != null)
                    getView().onMessageSendResult(true, "");
            }
        });
        // The reload starts as soon as the send is issued, not when it completes. If a load is
        // already running, this refresh is queued through isReloadPending.
        getConversationMessages(true);
    }

    /**
     * Acts only when the message has at least one element and the first one is a sound element.
     */
    private void isVoiceMessage(TIMMessage timMessage) {
        if (timMessage != null && timMessage.getElementCount() > 0
                && TIMElemType.Sound == timMessage.getElement(0).getType()) {

            VoiceDownloadHelper.getInstance().downloadVoiceFromLocal(timMessage);
        }
    }

    private void isNeedRemoveRecallMsg(TIMMessage timMessage) {
        //是否是撤回消息的命令消息，是就删除
        if (CustomMessageProcess.isRecallMessage(timMessage)) {
            Log.d(TAG, "命令消息删除成功");
            timMessage.remove();
        }

    }

    /**
     * 消息的点击
     *
     * @param data
     * @param view
     * @param position
     */

    @Override
    public void onMessageClick(List<TIMMessage> data, View view, int position) {
        // Only the first element's type is checked. Sound and image messages get handling and all
        // other types are ignored. The sound path casts view to ImageView, so voice items must
        // pass an ImageView.
        TIMMessage message = data.get(position);
        TIMElem element = message.getElement(0);

        TIMElemType type = element.getType();

        String sender = message.getSender();
        Log.d(TAG, "sender: " + sender);
        if (type == TIMElemType.Sound) {
            voiceMessageClick((ImageView) view, position, message);

        } else if (type == TIMElemType.Image) {
            imageMessageClick(view, position, message);
        }
    }

    @Override
    public void onFunctionClick(int pos) {

        // Position 0 opens the photo picker and position 1 opens the camera. Any other position
        // does nothing.
        if (pos == 0) {
            //图片
            if (getView() != null)
                getView().openPhotos();
        } else if (pos == 1) {
            //拍照
            if (getView() != null)
                getView().takePic();
        }
    }

    /**
     * 消息的长按
     *
     * @param data
     * @param position
     */
    @Override
    public void onMessageLongClick(List<TIMMessage> data, int position) {
        TIMMessage message = data.get(position);
        //只针对发送失败的消息作处理
        TIMMessageStatus messageStatus = message.status();
        TIMElem element = message.getElement(0);
        TIMElemType type = element.getType();
        if (messageStatus == TIMMessageStatus.SendFail) {

        }
    }

    /**
     * 消息重发
     *
     * @param data
     * @param position
     */
    @Override
    public void resend(List<TIMMessage> data, int position) {
        // The item is removed from the caller's list at that position, and then the same message
        // object is sent again. The reload that sendMessage starts gives the view a fresh list.
        TIMMessage message = data.get(position);
        data.remove(position);
        Log.d(TAG, "resend message: " + message);
        //重发
        sendMessage(message);
    }

    /**
     * 消息删除
     *
     * @param data
     */
    @Override
    public void deleteMessage(TIMMessage data) {
        //删除选中的消息
        data.remove();
        //刷新数据
        getConversationMessages(true);
    }

    /**
     * 消息复制
     *
     * @param data
     */
    @Override
    public void copyMessage(TIMMessage data) {
        // Turns the message into text with EmojUtils, then puts it on the clipboard as plain text
        // with a null label.
        SpannableStringBuilder string = EmojUtils.getString(data, BaseApplication.getContext());
        //复制
        ClipboardManager manager = (ClipboardManager) BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, string.toString()));
    }

    /**
     * 处理竞赛消息的点击
     *
     * @param message
     */
    @Override
    public void onContestMessageClick(TIMMessage message) {
        // Assumes the first element is a custom element. Its ext bytes are decoded with the
        // platform charset, and "4" to "9" map to 0 to 5. Any other ext leaves -1, which falls to
        // default. For example, ext "7" gives 3 and opens the contest booking check.
        TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
        String s = new String(customElem.getExt());
        int extType = -1;

        switch (s) {
            case "4":
                extType = 0;
                break;
            case "5":
                extType = 1;
                break;
            case "6":
                extType = 2;
                break;
            case "7":
                extType = 3;
                break;
            case "8":
                extType = 4;
                break;
            case "9":
                extType = 5;
                break;
        }


        // Uses the mapped index to pick which contest flow to start.
        switch (extType) {
            case 0:
                onSystemQuestionnaireClick(message);
                break;
            case 1:

                break;
            case 2:
                break;
            case 3:
                onContestBookClick();
                break;
            case 4:
                //小队赛
                hashMemberJoinContest();
                break;
            case 5:
                //查看战报
                contestResult(message);
                break;
            default:

                break;
        }
    }

    /**
     * Parses the custom element's data bytes into a CustomMsgBean, and its key_id identifies what
     * to check. On success the view opens the answer screen with that key_id. On failure the view
     * gets an empty id, false and the server's error text.
     */
    private void onSystemQuestionnaireClick(TIMMessage message) {
        TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
        final CustomMsgBean customMsgBean = CustomMsgBean.parser(new String(customElem.getData()));
        // The view is checked once before the request is made and again inside each callback.
        if (getView() != null) {
            ApiUtils
                    .getLiveApi()
                    .checkJoinStatus(Constants.getToken(), customMsgBean.getKey_id(), "2", "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (getView() != null) {
                                getView().launcherToAnswerActivity(customMsgBean.getKey_id(), true, "");
                            }
                        }

                        @Override
                        public void onFailed(int errorNumber, String errorMessage) {
                            if (getView() != null) {
                                getView().launcherToAnswerActivity("", false, errorMessage);
                            }
                        }
                    });
        }

    }

    /**
     * 获取战报
     */
    private void contestResult(TIMMessage message) {
        // Asks the model for the result tied to this message. On failure the view gets false, a
        // null bean and an empty text; the model's error text is only logged.
        mContestModel.getContestResult(message, new BaseModel.OnModelCallback<ContestResultBean>() {
            @Override
            public void onSuccess(ContestResultBean contestInfoBean) {
                Log.d(TAG, "战报onSuccess: " + contestInfoBean);
                if (getView() != null)
                    getView().onContestResultClickResult(true, contestInfoBean, "");
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.d(TAG, "战报onFailed: " + errorMsg);
                if (getView() != null)
                    getView().onContestResultClickResult(false, null, "");
            }
        });


    }

    /**
     * 竞赛预约的点击
     */
    private void onContestBookClick() {
        // The model reports through one of four callbacks. onSenderCanJoin only logs here.
        // onResponseCanjoin reports success with the bean. onFailed reports failure with the
        // message. onChallenge reports false with the bean and the challenge flag set to true.
        mContestModel.canJoinContest(new ContestModel.OnCanJoinContestCallback() {
            @Override
            public void onSenderCanJoin(ContestInfoBean bean) {
                LogUtils.e(TAG, "onSenderCanJoin" + bean);

            }


            @Override
            public void onResponseCanjoin(ContestInfoBean bean) {
                LogUtils.e(TAG, "onResponseCanjoin" + bean);
                if (getView() != null) {

                    getView().onContestBookClickResult(true, bean, "", false);
                }
            }

            @Override
            public void onFailed(String message) {
                LogUtils.e(TAG, "onFailed" + message);
                if (getView() != null) {
                    getView().onContestBookClickResult(false, null, message, false);
                }
            }

            @Override
            public void onChallenge(ContestInfoBean bean) {
                if (getView() != null) {

                    getView().onContestBookClickResult(false, bean, "", true);
                }
            }
        });
    }

    /**
     * 加入竞赛
     *
     * @param integral
     */
    @Override
    public void joinContest(String integral) {
        // Passes the integral string to the model unchanged and relays the result to the view,
        // with the error text on failure.
        mContestModel.adDekaron(integral, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().joinContestResult(true, "");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getView() != null) {
                    getView().joinContestResult(false, errorMsg);
                }
            }
        });
    }

    /**
     * 发起挑战
     */
    @Override
    public void reContest() {

        //先判断是不是组长，只有组长才能发起挑战
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_5().equals("1")) {
            //是组长可以发起挑战开始接口调用
            mContestModel.getClassSquadBeforeCheckStatus(new BaseModel.OnModelCallback<List<Pair<String, String>>>() {

                // The pairs from the squad status check go to the view unchanged. Only a user
                // whose profile role_5 equals "1" reaches this request.
                @Override
                public void onSuccess(List<Pair<String, String>> pairs) {
                    if (getView() != null) {
                        getView().onReContestResult(true, pairs, "");
                    }
                }

                @Override
                public void onFailed(String errorMsg) {

                    if (getView() != null) {

                        getView().onReContestResult(false, null, errorMsg);
                    }
                }
            });
        } else {

            // A user who is not a squad leader gets a fixed message, and no request is made.
            if (getView() != null) {

                getView().onReContestResult(false, null, "您不是组长，不能发起挑战");
            }
        }


    }

    @Override
    public void launcherContest(String targetSquadId, String sumIntegral, String contestDeclaration, String contributionIntegral) {
        // All four values go to the model unchanged. The view gets true with an empty text, or
        // false with the model's error text.
        mContestModel.launcherContest(targetSquadId, sumIntegral, contestDeclaration, contributionIntegral, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().onLauncherContestResult(true, "");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getView() != null) {
                    getView().onLauncherContestResult(false, errorMsg);
                }
            }
        });
    }

    @Override
    public void messageRecall(TIMMessage message) {
        //判断消息是否可以撤回

        if (!CustomMessageProcess.messageCanRecall(message)) {

            // When CustomMessageProcess says the message can no longer be recalled, the view gets
            // a fixed failure text and nothing is sent.
            if (getView() != null)
                getView().onMessageRecallResult(false, "该消息已经超过两分钟不能撤回了");
        } else {
            //修改需要撤回的消息

            message.setCustomStr("recall");
            // The original message is tagged with the custom string "recall" before the recall
            // command is built from it. Sending that command also reloads history, and once it has
            // been sent successfully isNeedRemoveRecallMsg deletes it locally.
            CustomMessageProcess ccmp = new CustomMessageProcess();
            message = ccmp.createRecallMessage(message);
            sendMessage(message);


        }

    }

    /**
     * 小队赛
     */
    private void hashMemberJoinContest() {
        // Uses the same eligibility call as booking but reports through onContestClickResult. The
        // second argument is true for the sender case and false for the responder case. Failure
        // and challenge also pass true, and challenge sets the last flag.
        mContestModel.canJoinContest(new ContestModel.OnCanJoinContestCallback() {
            @Override
            public void onSenderCanJoin(ContestInfoBean bean) {
                LogUtils.e(TAG, "onSenderCanJoin2" + bean);
                if (getView() != null) {
                    getView().onContestClickResult(true, true, bean, "", false);
                }
            }


            @Override
            public void onResponseCanjoin(ContestInfoBean bean) {
                if (getView() != null) {
                    getView().onContestClickResult(true, false, bean, "", false);
                }
            }

            @Override
            public void onFailed(String message) {
                LogUtils.e(TAG, "onFailed2" + message);
                if (getView() != null) {
                    getView().onContestClickResult(false, true, null, message, false);
                }
            }

            @Override
            public void onChallenge(ContestInfoBean bean) {
                if (getView() != null) {
                    getView().onContestClickResult(false, true, bean, "", true);
                }
            }
        });
    }


    private void voiceMessageClick(ImageView view, int position, TIMMessage message) {
        // The player is created on the first voice tap using the application context, then reused.
        // recycle stops it and releases it.
        if (mVoicePlayerManager == null) {
            mVoicePlayerManager = new VoicePlayerManager(BaseApplication.getContext());
        }
        mVoicePlayerManager.play(view, message);
        // The custom int 1 marks the voice message as read on the message itself. The view is then
        // told which position changed.
        message.setCustomInt(1);//标示消息已读
        if (getView() != null)
            getView().messageIsRead(position);

    }

    private void imageMessageClick(View view, int position, TIMMessage message) {
        // Goes through every image variant and opens the viewer for each Original-type entry whose
        // URL is not empty.
        TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
        ArrayList<TIMImage> imageList = imageElem.getImageList();
        //遍例查找原图
        for (TIMImage image : imageList) {
            if (image.getType() == TIMImageType.Original) {
                String imageUrl = image.getUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (getView() != null)
                        getView().launcherToImageViewer(imageUrl);
                }
            }
        }
    }

    @Override
    public void applyLiveRoom(String liveID) {
        // The request is made only while a view is attached. The token here comes from the stored
        // profile rather than from Constants.getToken.
        if (getView() != null)
            ApiUtils.getLiveApi()
                    .getLiveInfo(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), liveID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<LiveBean>() {
                        @Override
                        public void onSuccess(LiveBean liveBean) {
                            if (getView() != null) {
                                getView().onApplyLiveRoomResult(true, liveBean, "");
                            }
                        }

                        @Override
                        public void onFailed(int errorNumber, String errorMessage) {
                            if (getView() != null) {
                                getView().onApplyLiveRoomResult(false, null, errorMessage);
                            }
                        }
                    });
    }

    @Override
    public void initLiveRoom(LiveBean liveBean) {
        // A null bean is rejected with IllegalArgumentException before any state changes.
        if (liveBean == null)
            throw new IllegalArgumentException(" LiveBean == null");

        mLiveBean = liveBean;
        String watchType = mLiveBean.getWatch_type();
        String status = mLiveBean.getStatus();

        Log.d(TAG, "watchType: " + watchType);
        Log.d(TAG, "status: " + status);

        // watch_type and status are only logged. The flow always goes on to request the watch URL
        // for the room id.
        getWatchLiveUrl(mLiveBean.getId());

    }


    @Override
    public void sendLivePassword(final String liveId, String psw) {
        // An empty password fails locally with a resource string and sends no request. A
        // successful check reports nothing here; it goes on to fetch the watch URL, whose result
        // reaches the view through permissionResult.
        if (TextUtils.isEmpty(psw)) {
            if (getView() != null)
                getView().sendPswResult(false, BaseApplication.getContext().getString(R.string.text_password_is_empty));
        } else {
            ApiUtils.getLiveApi()
                    .sendLivePsw(liveId, Constants.getToken(), psw)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d(TAG, "直播密码验证成功:" + s);
                            getWatchLiveUrl(liveId);
                        }

                        @Override
                        public void onFailed(int errorNumber, String errorMessage) {
                            Log.d(TAG, "直播密码验证失败:" + errorMessage);
                            if (getView() != null) {
                                getView().sendPswResult(false, errorMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public void getWatchLiveUrl(String liveId) {
        Log.d(TAG, "liveId: " + liveId);
        // Stores the response in mLivePlayBean before dispatching, so dispatchWatchType can read
        // remsg from it.
        ApiUtils.getLiveApi().getWatchLive(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LivePlayBean>() {
                    @Override
                    public void onSuccess(LivePlayBean livePlayBean) {
                        mLivePlayBean = livePlayBean;
                        dispatchWatchType(mLivePlayBean.getCode(), livePlayBean);
                    }

                    @Override
                    public void onFailed(int errorNumber, String errorMessage) {
                        Log.d(TAG, "Play RTMP onFailed: " + errorMessage);

                        // This exact error text reaches the view as state 5; every other failure
                        // is shown as a failed entry with its message.
                        if ("您没有观看的权限".equals(errorMessage)) {
                            if (getView() != null) {
                                getView().permissionResult(5, "", null);
                            }
                        } else if (getView() != null) {
                            getView().sendPswResult(false, errorMessage);
                        }
                    }
                });
    }

    /**
     * 处理观看数据返回的类型
     */
    private void dispatchWatchType(String code, LivePlayBean livePlayBean) {

        // Maps server codes to view states. "00000" becomes 1, "00002" becomes 2 and "00003"
        // becomes 3. "00001", "00004" and "00005" become 5, and "00006" becomes 6. Any other code
        // reaches the view not at all. For example, "00004" gives state 5 together with the
        // server's remsg text.
        switch (code) {
            case "00000":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(1, "", livePlayBean);
                }
                break;

            case "00001":
                Log.d(TAG, "其它错误处理为没有权限");
                if (getView() != null)
                    getView().permissionResult(5, "", livePlayBean);
                break;

            case "00002":
                if (getView() != null) {
                    getView().permissionResult(2, "", livePlayBean);
                }
                break;

            case "00003":
                if (getView() != null) {
                    getView().permissionResult(3, "", livePlayBean);
                }
                break;

            case "00004":
                if (getView() != null) {
                    // mLivePlayBean is the same response just stored, so its remsg is that
                    // response's remsg.
                    getView().permissionResult(5, mLivePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00005":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(5, mLivePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00006":
                if (getView() != null) {
                    getView().permissionResult(6, livePlayBean.getRemsg(), livePlayBean);
                }
                break;
        }
    }


    /**
     * Refreshes history when a new message arrives from this presenter's peer. Each qualifying
     * message in a batch calls getConversationMessages(true), but while a load is running those
     * calls collapse into one pending refresh.
     */
    private class MyTIMMessageListener implements TIMMessageListener {
        //新消息回调
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(TAG, "onNewMessages--------: " + list.size());
            for (TIMMessage timMessage : list) {
                Log.d(TAG, "message sender: " + timMessage.getConversation().getPeer());
                Log.d(TAG, "message identify: " + mIdentify);
                String sender = timMessage.getConversation().getPeer();
                // Skips a message when either its peer or mIdentify is empty, for example when the
                // listener receives messages before setParams has set mIdentify.
                if (TextUtils.isEmpty(sender) || TextUtils.isEmpty(mIdentify)) {
                    continue;
                }
                TIMElemType timType = timMessage.getElement(0).getType();
                // Only the peer id is compared; the conversation type is not checked.
                if (sender.equals(mIdentify)) {
                    if (timType == TIMElemType.ProfileTips || timType == TIMElemType.GroupTips) {
                        continue;
                    }

                    if (timType == TIMElemType.Text || timType == TIMElemType.Video
                            || timType == TIMElemType.Image || timType == TIMElemType.Face
                            || timType == TIMElemType.Sound || timType == TIMElemType.Custom) {

                        getConversationMessages(true);

                    }
                }

            }
            // Returning false does not consume the messages, so other registered listeners still
            // receive them.
            return false;
        }
    }


}
