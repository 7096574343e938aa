/*
 * Loads friends and groups from the community API into a contact list owned by the caller. Sends a
 * TIMMessage in a one-to-one IM conversation, and calls the presentEXP, shareFriend and
 * shareLiveFriend endpoints with the token from Constants. Each API call runs on the io scheduler,
 * and its callbacks run on the Android main thread. Every method reports its outcome through its
 * own ITransportMessageView callback, which is skipped when getView() returns null.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.ContactBean;
import com.pritedor.lifetree.main.community.bean.FriendGroupBean;
import com.pritedor.lifetree.main.community.view.ITransportMessageView;
import com.pritedor.lifetree.main.community.view.presenter.ITransportMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TransportMessagePresenter extends BasePresenter<ITransportMessageView> implements ITransportMessagePresenter {

    private static final String TAG = "TransportMessagePresent";

    public TransportMessagePresenter(ITransportMessageView view) {
        attach(view);
    }

    @Override
    public void getContact(final List<ContactBean> contacts, int type) {
        ApiUtils.getCommunityApi().getFriendGroup(Constants.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FriendGroupBean>() {
                    @Override
                    public void onSuccess(FriendGroupBean friendGroupBean) {
                        if (friendGroupBean != null) {
                            // The list is cleared only once a non-null body arrives, so a failed
                            // request keeps the previous contacts. A null body leaves the list as
                            // it was and sends no view callback.
                            contacts.clear();
                            List<FriendGroupBean.UserListBean> user_list = friendGroupBean.getUser_list();
                            List<FriendGroupBean.GroupListBean> group_list = friendGroupBean.getGroup_list();
                            if (user_list.size() > 0) {
                                for (int i = 0; i < user_list.size(); i++) {
                                    FriendGroupBean.UserListBean userListBean = user_list.get(i);
                                    // The first user entry gets "2" as its fourth ContactBean
                                    // argument and the others get "1", so three users give "2",
                                    // "1", "1". Every user entry has "2" as its fifth argument.
                                    if (i == 0) {
                                        contacts.add(new ContactBean(userListBean.getImg(), userListBean.getNick_name(), userListBean.getObject_id(), "2", "2"));
                                    } else {
                                        contacts.add(new ContactBean(userListBean.getImg(), userListBean.getNick_name(), userListBean.getObject_id(), "1", "2"));
                                    }
                                    // Sets the IM identifier on the entry just added, which is
                                    // always the last element of the list.
                                    contacts.get(contacts.size() - 1).setUser_im_identifier(userListBean.getIm_identifier());
                                }
                            }
                            // Groups are appended after all users only for types 1, 2, 4 and 5.
                            // Any other type yields a list of friends alone.
                            if ((type == 1) || (type == 4) || (type == 5) || (type == 2)) {
                                if (group_list.size() > 0) {
                                    for (int i = 0; i < group_list.size(); i++) {
                                        FriendGroupBean.GroupListBean groupListBean = group_list.get(i);
                                        // Group entries follow the same pattern: the first gets
                                        // "0" and the rest get "1" as the fourth argument. Every
                                        // group entry has "1" as its fifth argument, against "2"
                                        // for users.
                                        if (i == 0) {
                                            contacts.add(new ContactBean(groupListBean.getThumb(), groupListBean.getClass_name(), groupListBean.getId(), "0", "1"));
                                        } else {
                                            contacts.add(new ContactBean(groupListBean.getThumb(), groupListBean.getClass_name(), groupListBean.getId(), "1", "1"));
                                        }
                                    }
                                }
                            }
                            if (getView() != null) {
                                // Reported only after both loops finish, so the view sees the
                                // complete list.
                                getView().getContactListResult(true, "");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().getContactListResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void transportMessage(TIMMessage message, String identify) {
        // identify names the peer of a C2C conversation. The result comes back through
        // TIMValueCallBack rather than RxJava, and on failure the SDK's error text is passed to
        // the view.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identify);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (getView() != null) {
                    getView().transportMessageResult(false, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (getView() != null) {
                    getView().transportMessageResult(true, "");
                }
            }
        });
    }

    @Override
    public void presentExp(String send_id, String number) {
        Log.d(TAG, "send_id: " + send_id);
        // send_id and number are passed through unchanged together with the token. On success the
        // server's string is only logged, and the view receives an empty message.
        ApiUtils.getCommunityApi().presentEXP(Constants.getToken(), send_id, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "积分onSuccess: " + s);
                        if (getView() != null) {
                            getView().presentPexResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "积分onFailed: " + msg);
                        if (getView() != null) {
                            getView().presentPexResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void shareFriend(String obj_user_id, final String type) {
        Log.e(TAG, "shareFriend: " + type);
        ApiUtils.getCommunityApi().shareFriend(Constants.getToken(), obj_user_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null) {
                            // Unlike presentExp, a successful call here passes the server's
                            // returned string on to the view.
                            getView().shareFriendResult(true, s);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().shareFriendResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void sharFriend(String obj_user_id, final String type,String LiveID) {
        Log.e(TAG, "shareFriend: " + type);
        // Follows the same flow as shareFriend, adds LiveID and calls shareLiveFriend instead.
        // Both methods report through shareFriendResult, so the view receives the same callback
        // for either call.
        ApiUtils.getCommunityApi().shareLiveFriend(Constants.getToken(), obj_user_id, type,LiveID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null) {
                            getView().shareFriendResult(true, s);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().shareFriendResult(false, msg);
                        }
                    }
                });
    }
}
