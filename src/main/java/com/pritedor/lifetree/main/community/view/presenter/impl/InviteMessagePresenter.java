/*
 * Pages through the invite messages from the community API, twenty per page, into a list the
 * caller owns. A refresh restarts at page one and replaces the list's contents, while load-more
 * advances the shared page counter and appends. Both tell the view whether more pages may follow,
 * judged by whether the page came back full.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.view.IInviteMessageView;
import com.pritedor.lifetree.main.community.view.presenter.IInviteMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InviteMessagePresenter extends BasePresenter<IInviteMessageView> implements IInviteMessagePresenter {
    private static final String TAG = "InviteMessagePresenter";
    /**
     * Page size. A page of exactly this many messages is taken to mean more may follow.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * 1-based page of the latest request, shared by refresh and load-more.
     */
    private int page = 1;


    public InviteMessagePresenter(IInviteMessageView view) {
        attach(view);

    }

    /**
     * 下拉加载
     *
     * @param inviteMessages
     */
    @Override
    public void getInviteMessageRefresh(final List<CommunityMessageBean.MsgBean> inviteMessages) {
        // The page is reset before the request, so a load-more after this refresh asks for page 2
        // even if the refresh fails.
        page = 1;
        ApiUtils.getCommunityApi().communityMessages(Constants.getToken(),2,page,PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommunityMessageBean>() {
                    @Override
                    public void onSuccess(CommunityMessageBean allMessage) {
                        Log.d(TAG, "onSuccess: "+allMessage);
                        // The list is cleared only when the refresh succeeds, so a failed refresh
                        // leaves the old messages in place.
                        inviteMessages.clear();
                        List<CommunityMessageBean.MsgBean> inviteMsg = allMessage.getInviteMsg();
                        inviteMessages.addAll(inviteMsg);
                        if(getView()!=null){
                            // The flag compares the page size with PAGE_COUNT: 20 messages give
                            // true, 13 give false. An exactly full last page still gives true, so
                            // one more load-more is needed to reach the end.
                            getView().getMessageResult(true,inviteMsg.size()==PAGE_COUNT,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: "+msg);
                        if(getView()!=null){
                            getView().getMessageResult(false,false,msg);
                        }
                    }
                });

    }

    /**
     * 上拉加载
     *
     * @param inviteMessages
     */
    @Override
    public void getInviteMessageLoadMore(final List<CommunityMessageBean.MsgBean> inviteMessages) {
        // A failed request steps the page back, so the next load-more asks for the same page
        // again. A refresh made meanwhile has already reset it and is left alone.
        page++;
        // requested remembers which page this call asked for. If page 3 fails while page is still
        // 3, it drops to 2; if a refresh has reset it to 1, it stays 1.
        final int requested = page;
        ApiUtils.getCommunityApi().communityMessages(Constants.getToken(),2,page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommunityMessageBean>() {
                    @Override
                    public void onSuccess(CommunityMessageBean allMessage) {
                        Log.d(TAG, "onSuccess: "+allMessage);
                        List<CommunityMessageBean.MsgBean> inviteMsg = allMessage.getInviteMsg();
                        // Results are appended, so the caller's list grows by up to 20 messages
                        // per successful load-more.
                        inviteMessages.addAll(inviteMsg);
                        if(getView()!=null){
                            getView().getMessageResult(true,inviteMsg.size()==PAGE_COUNT,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: "+msg);
                        if (page == requested) {
                            page--;
                        }
                        if(getView()!=null){
                            getView().getMessageResult(false,false,msg);
                        }
                    }
                });
    }
}
