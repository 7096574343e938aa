/*
 * Process-wide singleton that fills a TextView with a user's nickname or an ImageView with an
 * avatar. Each identifier goes through a RAM cache, then a local store, then a server profile
 * query. The RAM and local lookups run as separate tasks on a shared pool. Local hits are copied
 * into RAM, and server hits are written to both caches. A static weak map keeps the last
 * identifier requested for each view, and sendMsg drops results for views bound elsewhere since.
 * Accepted results go to a handler tagged WHAT_NICKNAME or WHAT_FACE, which sets the text or
 * starts a Glide load. getInstance must run first, because its constructor creates the caches,
 * pool and handler.
 */
package com.pritedor.imlibs.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.imlibs.R;
import com.pritedor.imlibs.cache.IUserProfileCache;
import com.pritedor.imlibs.cache.UserProfileLocalCache;
import com.pritedor.imlibs.cache.UserProfileRAMCache;
import com.pritedor.imlibs.db.bean.FriendBean;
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
 * @desc : 头像和昵称加载器
 */

public class UserProfileLoader {

    /**
     * Used only by getNickname, which calls onSuccess or onFailed at most once per request.
     */
    public interface NicknameCallback {
        void onSuccess(String nickname);

        void onFailed();
    }

    /**
     * Message codes that tell MyHandler how to read msg.obj.
     */
    private static final int WHAT_NICKNAME = 1;
    private static final int WHAT_FACE = 2;
    /**
     * These statics are set in the constructor and stay null until getInstance has built the
     * instance.
     */
    private static IUserProfileCache<FriendBean> mLocalCache;
    private static IUserProfileCache<FriendBean> mRAMCache;
    private static ExecutorService mPool;
    /**
     * Text and image views share this one map. It is guarded by the class object, which the
     * synchronized blocks and static synchronized methods both lock.
     */
    private static final Map<View, String> mBoundIdentifies = new WeakHashMap<>();
    /**
     * The context from the first getInstance call. The handler passes it to Glide for avatar
     * loads.
     */
    private Context mApplicationContext;
    private static UserProfileLoader sUserProfileLoader;
    private static MyHandler sHandler;
    private static final String TAG = "UserProfileLoader";

    /**
     * private constructor
     */
    private UserProfileLoader(Context applicationContext) {
        this.mApplicationContext = applicationContext;
        mLocalCache = new UserProfileLocalCache(mApplicationContext);
        mRAMCache = new UserProfileRAMCache();
        // Thread count is one more than the number of cores, so 4 cores give 5 threads.
        mPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        // A Handler made with no Looper argument binds to the constructing thread's looper.
        // Messages therefore run on whichever thread first calls getInstance, and that thread must
        // have a Looper.
        sHandler = new MyHandler();
    }

    /**
     * The context from the first call is kept. Contexts passed in later calls are ignored.
     */
    public static UserProfileLoader getInstance(Context context) {
        if (sUserProfileLoader == null) {
            synchronized (UserProfileLoader.class) {
                if (sUserProfileLoader == null) {
                    sUserProfileLoader = new UserProfileLoader(context);
                }
            }
        }
        return sUserProfileLoader;
    }

    /**
     * The binding is stored first, even for "admin", so any lookup still running for this view
     * under another identifier is dropped.
     */
    public void loadNickname(String identify, TextView textView) {
        synchronized (UserProfileLoader.class) {
            mBoundIdentifies.put(textView, identify);
        }
        if ("admin".equals(identify)) {
            // "admin" skips every cache and the server, and the text is set right away on the
            // calling thread.
            textView.setText(R.string.text_admin);
        } else {
            getNicknameFromRAM(identify, textView);
        }
    }

    public void loadFaceUrl(String identify, ImageView imageView) {
    }

    /**
     * baseImageUrl is put in front of the stored face URL when it is non-empty. See sendMsg.
     */
    public void loadFaceUrl(String identify, String baseImageUrl, ImageView imageView) {
        synchronized (UserProfileLoader.class) {
            mBoundIdentifies.put(imageView, identify);
        }
        getFaceUrlFromRAM(identify, baseImageUrl, imageView);
    }

    /**
     * 从内存中读取昵称
     *
     * @param identify
     */
    private static void getNicknameFromRAM(String identify, TextView textView) {

        mPool.execute(new Runnable() {
            @Override
            public void run() {
                // A RAM hit sends the nickname as stored, empty or null included. No identifier
                // fallback is applied.
                FriendBean friendBean = mRAMCache.getUserProfile(identify);
                if (friendBean != null) {
                    String nickname = friendBean.getNickname();
                    Log.d(TAG, "从内存 nickname: " + nickname);
                    sendMsg(identify, nickname, textView);
                } else {
                    getNicknameFromLocal(identify, textView);
                }
            }
        });

    }

    /**
     * 从本地数据库中读取昵称
     *
     * @param identify
     */
    private static void getNicknameFromLocal(String identify, TextView textView) {

        mPool.execute(new Runnable() {
            @Override
            public void run() {

                // A local hit is copied into RAM, so the next request for this identifier stops at
                // the first step.
                FriendBean friendBean = mLocalCache.getUserProfile(identify);

                if (friendBean != null) {
                    String nickname = friendBean.getNickname();
                    mRAMCache.setUserProfile(friendBean.getIdentifier(), friendBean);
                    Log.d(TAG, "从本地数据库 nickname: " + nickname);
                    sendMsg(identify, nickname, textView);
                } else {
                    getNicknameFromNet(identify, textView);
                }
            }
        });

    }

    /**
     * 从网络中读取昵称
     *
     * @param identify 用户id
     */
    private synchronized static void getNicknameFromNet(String identify, TextView textView) {
        // One identifier per query, so only the first profile in the reply is read.
        List<String> identifyList = new ArrayList<>(1);
        identifyList.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(identifyList, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int i, String s) {
                // On failure nothing is sent, and the view keeps its current text.
                Log.d(TAG, "从服务器获取用户资料失败:" + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {

                if (timUserProfileList != null && timUserProfileList.size() > 0) {
                    TIMUserProfile timUserProfile = timUserProfileList.get(0);
                    FriendBean friend = new FriendBean();
                    friend.setIdentifier(timUserProfile.getIdentifier());
                    friend.setFaceUrl(timUserProfile.getFaceUrl());
                    friend.setNickname(timUserProfile.getNickName());
                    Log.d(TAG, "从服务器 nickname: " + timUserProfile.getNickName());
                    //存入数据库
                    mLocalCache.setUserProfile(friend.getIdentifier(), friend);
                    mRAMCache.setUserProfile(friend.getIdentifier(), friend);
                    //发送消息
                    sendMsg(identify, friend.getNickname(), textView);
                }

            }
        });
    }

    /**
     * Asks the server first, with no view binding. A success updates only the local store, not
     * RAM. An error falls back to the RAM cache alone. A null or empty success reply calls neither
     * callback method.
     */
    public synchronized void getNickname(final String identify, final NicknameCallback callback) {
        List<String> identifyList = new ArrayList<>(1);
        identifyList.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(identifyList, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int i, String s) {
                FriendBean userProfile = mRAMCache.getUserProfile(identify);
                if (userProfile != null) {
                    callback.onSuccess(userProfile.getNickname());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {

                if (timUserProfileList != null && timUserProfileList.size() > 0) {
                    TIMUserProfile timUserProfile = timUserProfileList.get(0);
                    FriendBean friendBean = new FriendBean();
                    friendBean.setIdentifier(timUserProfile.getIdentifier());
                    friendBean.setFaceUrl(timUserProfile.getFaceUrl());
                    friendBean.setNickname(timUserProfile.getNickName());
                    //更新本地数据库中数据
                    mLocalCache.setUserProfile(timUserProfile.getIdentifier(), friendBean);
                    callback.onSuccess(timUserProfile.getNickName());
                }
            }
        });
    }

    /**
     * 从内存中获取头像
     *
     * @param baseImageUrl
     * @param imageView
     * @param identify
     */
    private void getFaceUrlFromRAM(final String identify, final String baseImageUrl, final ImageView imageView) {
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                // Avatars and nicknames share one profile cache, so a profile loaded for a
                // nickname also answers an avatar request.
                FriendBean userProfile = mRAMCache.getUserProfile(identify);
                if (userProfile != null) {
                    String faceUrl = userProfile.getFaceUrl();
                    sendMsg(identify, faceUrl, baseImageUrl, imageView);
                    Log.d(TAG, "从内存加载头像: " + faceUrl);
                } else {
                    getFaceUrlFromLocal(identify, baseImageUrl, imageView);
                }
            }
        });

    }

    /**
     * 从数据库中获取头像
     *
     * @param identify
     * @param baseImageUrl
     * @param imageView
     */
    private void getFaceUrlFromLocal(final String identify, final String baseImageUrl, final ImageView imageView) {
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                FriendBean userProfile = mLocalCache.getUserProfile(identify);
                if (userProfile != null) {
                    String faceUrl = userProfile.getFaceUrl();
                    //存入内存
                    mRAMCache.setUserProfile(userProfile.getIdentifier(), userProfile);
                    Log.d(TAG, "从本地加载头像: " + faceUrl);
                    sendMsg(identify, faceUrl, baseImageUrl, imageView);
                } else {
                    getFaceUrlFromNet(identify, baseImageUrl, imageView);
                }
            }
        });

    }

    /**
     * 从网络中加载头像
     *
     * @param identify
     * @param baseImageUrl
     * @param imageView
     */
    private synchronized static void getFaceUrlFromNet(final String identify, final String baseImageUrl, final ImageView imageView) {
        // Writes the fetched profile to both caches even when no view is waiting.
        List<String> identifyList = new ArrayList<>(1);
        identifyList.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(identifyList, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "从服务器获取用户资料失败:" + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {

                if (timUserProfileList != null && timUserProfileList.size() > 0) {
                    TIMUserProfile timUserProfile = timUserProfileList.get(0);
                    FriendBean friend = new FriendBean();
                    friend.setIdentifier(timUserProfile.getIdentifier());
                    friend.setFaceUrl(timUserProfile.getFaceUrl());
                    friend.setNickname(timUserProfile.getNickName());
                    Log.d(TAG, "从服务器 头像: " + timUserProfile.getFaceUrl());
                    Log.d(TAG, "从服务器 昵称: " + timUserProfile.getNickName());
                    //存入数据库
                    mLocalCache.setUserProfile(friend.getIdentifier(), friend);
                    //存入内存
                    mRAMCache.setUserProfile(friend.getIdentifier(), friend);
                    //发送消息填入ImageView 中
                    if (imageView != null) {
                        Log.d(TAG, "net send: ");
                        // The view is null only when called from updateProfile, and then only the
                        // caches are refreshed.
                        sendMsg(identify, friend.getFaceUrl(), baseImageUrl, imageView);
                    }
                }

            }
        });

    }

    /**
     * 更新资料
     *
     * @param identify
     */
    public void updateProfile(String identify) {
        // Refreshes this user's cached nickname and face URL from the server without touching any
        // view.
        getFaceUrlFromNet(identify, null, null);
    }

    /**
     * 向 handler 发送消息
     *
     * @param baseImageUrl
     * @param faceUrl
     * @param imageView
     */
    private synchronized static void sendMsg(String identify, String faceUrl, String baseImageUrl, ImageView imageView) {
        // Drops the result if the view has since been bound to another identifier or never was.
        if (!TextUtils.equals(identify, mBoundIdentifies.get(imageView))) {
            return;
        }
        // A non-empty base is prepended, e.g. base "img/" and face "u1.png" give "img/u1.png".
        // A null faceUrl is passed on as it is.
        if (!TextUtils.isEmpty(baseImageUrl) && faceUrl != null) {
            faceUrl = baseImageUrl.concat(faceUrl);
        }
        // Message.obj holds one object, so the URL and the view go in an array that MyHandler
        // unpacks in the same order.
        Object[] objects = new Object[]{faceUrl, imageView};
        Message message = Message.obtain();
        message.what = WHAT_FACE;
        message.obj = objects;
        sHandler.sendMessage(message);
    }

    private synchronized static void sendMsg(String identify, String nickName, TextView textView) {
        if (!TextUtils.equals(identify, mBoundIdentifies.get(textView))) {
            return;
        }
        // The tag carries the nickname, and MyHandler reads it when the message is delivered, so a
        // later accepted name replaces an earlier one still in the queue.
        textView.setTag(nickName);
        Message message = Message.obtain();
        message.obj = textView;
        message.what = WHAT_NICKNAME;
        sHandler.sendMessage(message);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each sendMsg sets the what code that matches the type it put in obj. A message with
            // any other code is ignored.
            switch (msg.what) {
                case WHAT_NICKNAME:
                    TextView textView = (TextView) msg.obj;
                    String nickname = (String) textView.getTag();
                    textView.setText(nickname);
                    break;
                case WHAT_FACE:
                    Object[] obj = (Object[]) msg.obj;
                    String faceUrl = (String) obj[0];
                    ImageView imageView = (ImageView) obj[1];
                    // The Glide load starts on the handler's thread with the stored context.
                    IMImageLoader.loadAvatar(mApplicationContext, imageView, faceUrl);
                    break;
            }
        }
    }

}
