/*
 * Drives a user's profile screen. It checks locally whether the user is already a friend, loads
 * the user's details from the community API, and sends a friend request. The two network calls run
 * on the RxJava io scheduler and deliver to HttpObserver callbacks on the Android main thread.
 * There each result is passed to the view only if one is still attached, as a success flag plus a
 * message, with an empty message on success.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.manager.FriendProfileManager;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.UserInfoBean;
import com.pritedor.lifetree.main.community.view.IFriendProfileView;
import com.pritedor.lifetree.main.community.view.presenter.IFriendProfilePresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FriendProfilePresenter extends BasePresenter<IFriendProfileView> implements IFriendProfilePresenter {
    private static final String TAG = "FriendProfilePresenter";



    public FriendProfilePresenter(IFriendProfileView view) {
        attach(view);
    }


    /**
     * 查询好友是否是我的好友
     *
     * @param identify
     */
    @Override
    public void checkIsMyFriends(String identify) {
        // The check is synchronous, against FriendProfileManager's friend data. Only a positive
        // answer reaches the view, to hide the add button; a non-friend gets no call, so the
        // button stays as it was.
        boolean isMYFriends = FriendProfileManager.getInstance(BaseApplication.getContext()).isFriends(identify);
        Log.d(TAG, "isMYFriends: " + isMYFriends);
        if (getView() != null && isMYFriends) {
            Log.d(TAG, "hideAddToFriendButton");
            getView().hideAddToFriendButton();
        }
    }

    /**
     * 获取用户详细用户信息
     *
     * @param identify
     */
    @Override
    public void queryUserInfo(String identify) {
        // The request runs off the main thread and its result is observed on it, so the callbacks
        // can touch the view directly.
        ApiUtils.getCommunityApi().queryUserInfo(identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        Log.d(TAG, " onSuccess: " + userInfoBean.toString());
                        if(getView()!=null){
                            getView().getUserInfoResult(true, userInfoBean, "");
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: "+msg);
                        if(getView()!=null){
                            // On failure the view gets a null bean, so it must check the flag
                            // before reading the user info.
                            getView().getUserInfoResult(false,null,msg);
                        }
                    }
                });
    }

    /**
     * 添加好友
     *
     * @param identify
     */
    @Override
    public void addFriends(String identify) {
        Log.d(TAG, " data :" + identify);
        // Both null and empty identifiers are refused before any request, with a localized message
        // saying the friend can't be added.
        if (TextUtils.isEmpty(identify)) {
            if (getView() != null) {
                getView().addFriendResult(false, BaseApplication.getContext().getString(R.string.text_get_user_info_failed_can_not_add_friend));
            }
            return;
        }
        // The request is authorized with the current token from Constants; the server's reply
        // string is only logged.
        ApiUtils.getCommunityApi().addFriend(Constants.getToken(), identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "add Friend onSuccess: " + s);
                        if (getView() != null) {
                            getView().addFriendResult(true, "");
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "add Friend onFailed: " + msg);
                        if (getView() != null) {
                            getView().addFriendResult(false, msg);
                        }
                    }
                });
    }


}
