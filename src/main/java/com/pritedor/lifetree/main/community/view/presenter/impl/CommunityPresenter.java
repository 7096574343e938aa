package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.community.bean.AddGoupCmdBean;
import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;
import com.pritedor.lifetree.main.community.helper.ConversationFilter;
import com.pritedor.lifetree.main.community.helper.MessageNotificationManager;
import com.pritedor.lifetree.main.community.helper.MessageRecallHelper;
import com.pritedor.lifetree.main.community.view.ICommunityView;
import com.pritedor.lifetree.main.community.view.presenter.ICommunityPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommunityPresenter extends BasePresenter<ICommunityView> implements ICommunityPresenter {

    private static final String TAG = "CommunityPresenter";
    private MyTIMMessageListener mMessageListener;

    /**
     * Adds a message listener to the global TIMManager for the whole life of this presenter.
     * detach must run to remove it.
     */
    public CommunityPresenter(ICommunityView view) {
        attach(view);
        initListener();
    }

    //标志位, 用来判断上一次的刷新处理是否完成
    private boolean isDoing = false;

    @Override
    public void loginIM() {
        // The notification and recall handlers are set on ImEnter before logging in, so they apply
        // from the first message after login.
        MessageRecallHelper messageRecallHelper = MessageRecallHelper.getInstance(BaseApplication.getContext());
        MessageNotificationManager mNotificationManager = MessageNotificationManager.getInstance(BaseApplication.getContext());
        mNotificationManager.switchNitify(true);
        ImEnter.getInstance(BaseApplication.getContext()).setNotify(mNotificationManager);
        ImEnter.getInstance(BaseApplication.getContext()).setRecallInterpolation(messageRecallHelper);

        String identify = ProfileSpUtils.getInstance().getUserProfie().getIm_identifier();
        String userSig = ProfileSpUtils.getInstance().getUserProfie().getIm_user_sig();
        Log.d(TAG, "identify: " + identify);
        ImEnter.getInstance(BaseApplication.getContext()).logIMServer(identify, userSig, new ImEnter.LoginCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "IM登陆成功");
                if (getView() != null) {
                    // The IM session now exists, so the view is told to reload its conversations.
                    getView().messageChanged();
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    private void initListener() {
        mMessageListener = new MyTIMMessageListener();
        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    /**
     * Any batch of new messages only signals the view to reload. The messages are not read here
     * beyond the log line.
     */
    private class MyTIMMessageListener implements TIMMessageListener {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(TAG, "message: " + list.get(0).getElementCount());
            if (getView() != null) {
                getView().messageChanged();
            }
            return false;
        }
    }

    /**
     * 添加第一个item的数据bean
     */
    private ConversationBean getFirstItemDate() {
        return new ConversationBean(true);
    }

    @Override
    public void getConversationList(final List<ConversationBean> conversationBeanList) {
        // While a filter pass is running, later calls return at once and leave the list alone. The
        // flag is cleared in both filter callbacks.
        if (isDoing)
            return;
        // The list is cleared first. With no conversations it stays empty, and the view gets no
        // update call.
        conversationBeanList.clear();
        //获取聊天会话的列表。
        List<TIMConversation> conversionList = TIMManager.getInstance().getConversionList();

        Log.d(TAG, "conversation size: " + conversionList.size());
        if (conversionList.size() == 0) {
            return;
        }

        for (TIMConversation conversation : conversionList) {
            ConversationBean bean = new ConversationBean(conversation);
            conversationBeanList.add(bean);
        }

        // Set only once there is something to filter, so the early returns above leave it false.
        isDoing = true;
        ConversationFilter filter = new ConversationFilter();
        filter.filter(conversationBeanList, new ConversationFilter.FilterResult() {
            @Override
            public void onSuccess(List<ConversationBean> list) {
                conversationBeanList.clear();
                // The bean from getFirstItemDate always heads the filtered list, so the view's
                // list is one longer than the filtered result.
                conversationBeanList.add(getFirstItemDate());
                conversationBeanList.addAll(list);
                if (getView() != null) {
                    getView().updateConversation(true, "");
                }
                isDoing = false;
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getView() != null) {
                    getView().updateConversation(false, errorMsg);
                }
                isDoing = false;
            }
        });
    }

    @Override
    public void getUnReadMsgCount(List<ConversationBean> conversationBeanList) {
        // A null list still updates the view, with a count of zero.
        if (conversationBeanList == null) {
            if (getView() != null) {
                getView().updateUnReadMsgCount(0);
            }
            return;
        }
        int unReadMsgCount = 0;
        for (int i = 0; i < conversationBeanList.size(); i++) {
            TIMConversation conversation = conversationBeanList.get(i).getTIMConversation();
            // Beans without a conversation add nothing to the count.
            if (conversation != null) {
                unReadMsgCount += conversation.getUnreadMessageNum();
            }
        }
        //刷新未读消息数
        if (getView() != null) {
            getView().updateUnReadMsgCount(unReadMsgCount);
        }
    }

    @Override
    public void getBannerData() {
        ApiUtils.getCommunityApi().getFocus("4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<FocusBean>>() {
                    @Override
                    public void onSuccess(List<FocusBean> focusBeen) {
                        if (getView() != null) {
                            getView().onUpDataBannerResult(true, focusBeen, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().onUpDataBannerResult(false, null, msg);
                            LogUtils.e(TAG, msg);
                        }
                    }
                });
    }


    @Override
    public void detach() {
        super.detach();
        // Removes the listener added in the constructor. Without this, the global TIMManager keeps
        // a reference to this presenter and keeps calling back into it.
        recycle();
    }

    //资源回收
    private void recycle() {
        if (mMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mMessageListener);
            // Cleared so that a second detach does not try to remove the listener again.
            mMessageListener = null;
        }
    }

    @Override
    public void addGroup(final GoupCmdBean id) {
        Log.d(TAG, "需要申请的交流群的id: " + id);
        ApiUtils.getCommunityApi()
                .addGroup2(Constants.getToken(), id.getGroup_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AddGoupCmdBean>() {
                    @Override
                    public void onSuccess(AddGoupCmdBean addGoupCmdBean) {
                        if (getView() != null) {
                            // The IM group id comes from the requested bean, not from the reply,
                            // so the view gets the group it asked to join.
                            getView().addGroupResult(true, addGoupCmdBean.getCode(), "", id.getGroup_im_group_id());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            // On failure the code is empty and no IM group id is passed.
                            getView().addGroupResult(false, "", msg, null);
                        }
                    }
                });
    }

    @Override
    public void toLive(final String c) {
        // Two requests run in sequence: live info first, then play info. The second starts only
        // after the first succeeds, and the view gets both beans together.
        ApiUtils.getLiveApi().getLiveInfo(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), c)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LiveBean>() {
                    @Override
                    public void onSuccess(final LiveBean liveBean) {
                        ApiUtils.getLiveApi().getWatchLive(Constants.getToken(), c)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpObserver<LivePlayBean>() {
                                    @Override
                                    public void onSuccess(LivePlayBean livePlayBean) {
                                        // Only these two codes open the room. Any other code does
                                        // nothing.
                                        if (livePlayBean.getCode().equals("00000")||livePlayBean.getCode().equals("00005")) {
                                            if (getView() != null) {
                                                getView().launcherToLiveRoomActivity(liveBean,livePlayBean,true,"");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        Log.d(TAG, "Play RTMP onFailed: "+msg);
                                        // Every play failure reaches the view with its message.
                                        if (getView()!=null) {
                                            getView().launcherToLiveRoomActivity(null,null,false,msg);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().launcherToLiveRoomActivity(null,null,false,msg);
                        }
                    }
                });
    }

    @Override
    public void getCommData() {
        ApiUtils.getCommunityApi().getGroupCmd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<GoupCmdBean>() {
                    @Override
                    public void onSuccess(GoupCmdBean goupCmdBean) {
                        if (getView() != null) {
                            getView().onUpDataRecommend(true, goupCmdBean);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().onUpDataRecommend(true, null);
                        }
                    }
                });
    }
}
