/*
 * Loads the new-friend messages, answers one of them, and filters the loaded list by user name.
 * The two network calls run on the io scheduler and report to the view on the main thread while
 * one is attached. The filter runs synchronously on the calling thread. The caller owns both
 * lists: getNewFriendMsg refills the full list, and searchNewFriend fills a second list from it.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.NewFriendMsgBean;
import com.pritedor.lifetree.main.community.view.INewFriendView;
import com.pritedor.lifetree.main.community.view.presenter.INewFriendPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewFriendPresenter extends BasePresenter<INewFriendView> implements INewFriendPresenter {

    private static final String TAG = "NewFriendPresenter";

    public NewFriendPresenter(INewFriendView view) {
        attach(view);
    }


    /**
     * 获取新朋友列表
     *
     * @param newFriendList
     */
    @Override
    public void getNewFriendMsg(final List<NewFriendMsgBean> newFriendList) {
        ApiUtils.getCommunityApi().myNewFriendMsg(Constants.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<NewFriendMsgBean>>() {
                    @Override
                    public void onSuccess(List<NewFriendMsgBean> newFriendMsgs) {
                        Log.d(TAG, "新朋友列表成功： " + newFriendMsgs);
                        // The list is replaced only on success; a failed load keeps what was
                        // there.
                        newFriendList.clear();
                        newFriendList.addAll(newFriendMsgs);
                        if (getView() != null) {
                            getView().onGetNewFriendMsgResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "新朋友列表失败： " + msg);

                        if (getView() != null) {
                            getView().onGetNewFriendMsgResult(false, msg);
                        }

                    }
                });
    }

    /**
     * 消息处理接口
     *
     * @param id
     * @param b
     */
    @Override
    public void NewFriendMsgProcess(String id, boolean b) {
        // true sends flag "1" and false sends flag "3" as the action for the message with this id.
        String flag = b ? "1" : "3";
        ApiUtils.getCommunityApi().messageProcess(id, flag, Constants.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "消息处理成功:" + s);
                        if (getView() != null) {
                            // Only the outcome is reported; no local list is changed here, so the
                            // caller must reload or update its list itself.
                            getView().newFriendMsgProcessResult(true, "");
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "消息处理失败:" + msg);
                        if (getView() != null) {
                            getView().newFriendMsgProcessResult(false, msg);
                        }
                    }
                });
    }

    /**
     * 朋友搜索
     *
     * @param dataBeans
     * @param newFriendList
     * @param keyword
     */
    @Override
    public void searchNewFriend(List<NewFriendMsgBean> dataBeans, List<NewFriendMsgBean> newFriendList, String keyword) {
        // dataBeans is cleared before newFriendList is read, so the two must be different lists;
        // passing the same list would empty it and find nothing.
        dataBeans.clear();
        int size = newFriendList.size();
        for(int i = 0;i<size;i++){
            String nickName = newFriendList.get(i).getUser_name();
            // A case-sensitive substring test on the user name: keyword "li" matches "Eli" but not
            // "LISA". Entries with an empty or null name never match.
            if(!TextUtils.isEmpty(nickName)&&nickName.contains(keyword)){
                dataBeans.add(newFriendList.get(i));
            }
        };
        if(getView()!=null){
            // Success is reported even when nothing matched; the view reads dataBeans to see the
            // matches.
            getView().searchResult(true,"");
        }

    }
}
