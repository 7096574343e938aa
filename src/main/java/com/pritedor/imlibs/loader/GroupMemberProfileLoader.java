/*
 * Puts a display name for a user identifier into a TextView. It tries an in-memory cache first,
 * then a local store, then a server profile query. The two cache steps run as separate tasks on a
 * three-thread pool. A server hit is written into both caches. A weak map keeps the last
 * identifier requested for each view, and any result for an identifier the view has since moved
 * away from is dropped. Accepted names are put in the view's tag and applied by a Handler on the
 * main looper. An empty nickname is shown as the identifier instead. getUserProfiles passes a
 * batch query straight to a BaseCallback with no caching.
 */
package com.pritedor.imlibs.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.pritedor.imlibs.cache.GroupMemberProfileLocalCache;
import com.pritedor.imlibs.cache.GroupMemberProfileRAMCache;
import com.pritedor.imlibs.cache.IGroupMemberProfileCache;
import com.pritedor.imlibs.callback.BaseCallback;
import com.pritedor.imlibs.db.bean.GroupMemberProfileBean;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @desc : 加载群聊中成员信息，主要是加载 nickName
 */
public class GroupMemberProfileLoader {

    private static final String TAG = "GroupMemberProfileLoade";
    private Context mContext;
    private IGroupMemberProfileCache<GroupMemberProfileBean> mRAMCache;
    private IGroupMemberProfileCache<GroupMemberProfileBean> mLocalCache;
    private ExecutorService mPool;
    /**
     * Holds the latest identifier requested for each view, so only that identifier's result may
     * reach the view. Weak keys let an entry go once the view is otherwise unreachable. Reads and
     * writes lock on this.
     */
    private final Map<TextView, String> mBoundIdentifies = new WeakHashMap<>();

    public GroupMemberProfileLoader(Context context) {
        this.mContext = context;
        mRAMCache = new GroupMemberProfileRAMCache();
        mLocalCache = new GroupMemberProfileLocalCache(mContext);
        // Each cache step is a separate task on these three threads, so a RAM miss queues a second
        // task instead of reading the local store inline.
        mPool = Executors.newFixedThreadPool(3);
    }

    /**
     * The binding is stored before the lookup starts, so a later call for the same view wins. For
     * example, if a view is bound to "a" and then to "b", a late result for "a" fails the check in
     * sendMsgIfBound and is dropped.
     */
    public void loadMemberNickname(String identify, TextView textView) {
        Log.d(TAG, "loadMemberNickname identify: " + identify + "  textview: " + textView);
        synchronized (this) {
            mBoundIdentifies.put(textView, identify);
        }
        //先从内存中读取
        getNicknameFromRAMCache(identify, textView);
    }

    /**
     * 从内存中加载群member
     *
     * @param identify
     */
    private void getNicknameFromRAMCache(String identify, TextView textView) {
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null result means a miss and moves on to the local store. A hit with an empty
                // nickname shows the identifier instead.
                GroupMemberProfileBean memberProfile = mRAMCache.getGroupMemberProfile(identify);
                if (memberProfile != null) {
                    String nickName = memberProfile.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = memberProfile.getIdentifier();
                    }
                    sendMsgIfBound(identify, nickName, textView);
                } else {
                    //没从内存中获取到，从本地数据库加载
                    getNicknameFromLocalCache(identify, textView);
                }
            }
        });
    }

    /**
     * 从本地数据库中加载群member
     *
     * @param identify
     */
    private void getNicknameFromLocalCache(String identify, TextView textView) {
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                // A miss here falls through to the server query, which still runs on this pool
                // thread and locks on this.
                GroupMemberProfileBean groupMemberProfileBean = mLocalCache.getGroupMemberProfile(identify);
                if (groupMemberProfileBean != null) {
                    String nickName = groupMemberProfileBean.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = groupMemberProfileBean.getIdentifier();
                    }
                    sendMsgIfBound(identify, nickName, textView);
                } else {
                    getNicknameFromNet(identify, textView);
                }
            }
        });
    }


    /**
     * 从服务器中获取群member
     * <p>
     * 仅从服务器中获取 nickname 和头像，其他属性都不处理
     */
    private synchronized void getNicknameFromNet(String identify, TextView textView) {
        // Only the one requested identifier is queried, so only the first profile in the reply is
        // read.
        Log.d(TAG, "identify:" + identify + " : textview :" + textView);
        List<String> identifyList = new ArrayList<>();
        identifyList.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(identifyList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                // On failure nothing is sent, and the view keeps whatever text it already had.
                Log.d(TAG, "从服务器获取用户nickname：失败:" + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // A null or empty reply shows nothing and caches nothing.
                if (timUserProfiles != null && timUserProfiles.size() > 0) {
                    TIMUserProfile timUserProfile = timUserProfiles.get(0);
                    GroupMemberProfileBean bean = new GroupMemberProfileBean();
                    bean.setIdentifier(timUserProfile.getIdentifier());
                    bean.setNickName(timUserProfile.getNickName());
                    bean.setFaceUrl(timUserProfile.getFaceUrl());
                    //存入数据库
                    mLocalCache.setGroupMemberProfile(bean.getIdentifier(), bean);
                    //存入内存
                    mRAMCache.setGroupMemberProfile(bean.getIdentifier(), bean);

                    // The cached bean keeps the raw nickname, even when it is empty. The
                    // identifier fallback applies only to the text that is shown.
                    String nickName = timUserProfile.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = timUserProfile.getIdentifier();
                    }
                    // The binding check uses the identifier that was requested, not the one in the
                    // returned profile.
                    sendMsgIfBound(identify, nickName, textView);
                }
            }
        });
    }

    /**
     * Forwards the SDK result or error code and text unchanged. Nothing is cached and no view
     * binding is involved.
     */
    public void getUserProfiles(List<String> identifys, final BaseCallback<List<TIMUserProfile>> callback) {
        TIMFriendshipManager.getInstance().getUsersProfile(identifys, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                callback.onFailed(i, s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                callback.onSuccess(timUserProfiles);
            }
        });
    }

    /**
     * Bound to the main looper, so setText runs on the UI thread whichever pool or SDK thread sent
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            TextView textView = (TextView) msg.obj;
            // The name is read from the tag when the message is delivered, not when it is sent.
            // Lookups for a member the view is no longer bound to are dropped before the tag is
            // set, so a reused view does not show an earlier member's name.
            String nickname = (String) textView.getTag();
            textView.setText(nickname);
        }
    };

    /**
     * TextUtils.equals handles nulls: a view with no binding gives null and matches only if
     * identify is null too.
     */
    private synchronized void sendMsgIfBound(String identify, String nickName, TextView textView) {
        if (TextUtils.equals(identify, mBoundIdentifies.get(textView))) {
            sendMsg(nickName, textView);
        }
    }

    /**
     * The name travels in the view's tag, not in the message. If two names are accepted before
     * delivery, both messages show the later one.
     */
    private synchronized void sendMsg(String nickName, TextView textView) {
        textView.setTag(nickName);
        Message message = Message.obtain();
        message.obj = textView;
        mHandler.sendMessage(message);
    }

}
