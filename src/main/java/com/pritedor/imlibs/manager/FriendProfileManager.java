/*
 * Answers friend queries through the IM SDK, preferring its local friendship proxy and asking the
 * server only when the proxy has no list. getFriendList reports either synchronously on the
 * caller's thread or later through the server callback. findProfileById backs getNickname and
 * isFriends, so a user counts as a friend exactly when the proxy returns a profile for that id.
 * The singleton keeps the first context it is given.
 */
package com.pritedor.imlibs.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFriendshipProxy;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友管理类
 */
public class FriendProfileManager {

    private static final String TAG = "FriendProfileManager";

    private Context mContext;
    private static FriendProfileManager sManager = null;

    private FriendProfileManager(Context context) {
        mContext = context;
    }

    public static FriendProfileManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (FriendProfileManager.class) {
                if (sManager == null) {
                    sManager = new FriendProfileManager(context);
                }
            }
        }
        return sManager;
    }

    /**
     * 好友列表回调监听
     */
    public interface OnFriendProfileListener {
        void onSuccess(List<TIMUserProfile> list);

        void onFailed(int code, String desc);
    }

    public void getFriendList(final OnFriendProfileListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnFriendProfileListener is null");
        }
        List<TIMUserProfile> friends = TIMFriendshipProxy.getInstance().getFriends();
        // A non-null list, even an empty one, is taken as the answer, so the server is only asked
        // when the proxy returns null.
        if (friends != null) {
            listener.onSuccess(friends);
        } else {
            TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
                @Override
                public void onError(int code, String desc) {
                    listener.onFailed(code, desc);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfileList) {
                    listener.onSuccess(timUserProfileList);
                }
            });
        }
    }

    public TIMUserProfile findProfileById(String identify) {
        // The proxy lookup takes a batch, so the single id is wrapped in a list and only the first
        // returned profile is used.
        List<String> identifys = new ArrayList<>(1);
        identifys.add(identify);
        List<TIMUserProfile> userProfileList = TIMFriendshipProxy.getInstance().getFriendsById(identifys);
        if (userProfileList != null && userProfileList.size() > 0) {
            TIMUserProfile userProfile = userProfileList.get(0);
            return userProfile;
        } else {
            return null;
        }
    }

    public String getNickname(String identify) {
        // A null or empty id gives an empty string, and an id with no friend profile is returned
        // unchanged, so callers may get the raw id back.
        if (TextUtils.isEmpty(identify)) {
            identify = "";
        } else {
            TIMUserProfile userProfile = findProfileById(identify);
            if (userProfile != null) {
                identify = userProfile.getNickName();
            }
        }
        return identify;
    }

    /**
     * 判断是否是好友
     */
    public boolean isFriends(String identify) {
        TIMUserProfile friendProfile = findProfileById(identify);
        return friendProfile != null;
    }

}
