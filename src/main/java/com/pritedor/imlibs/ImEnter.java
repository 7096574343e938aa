/*
 * Wraps the IM SDK (TIMManager) and the TLS login helpers in one process-wide singleton that sets
 * up the SDK, logs a user in, and passes SDK events on. init() must run before any login, because
 * it registers the SDK listeners and creates mLoginHelper. Password login goes through
 * TLSLoginHelper; on success it passes the returned identifier and its signature to logIMServer,
 * which logs into the IM server and reports to the stored LoginCallback. Incoming messages go to
 * the voice download helper and the optional notify and recall callbacks. A forced offline is
 * announced to Observers, and friend profile changes refresh UserProfileLoader.
 */
package com.pritedor.imlibs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.impl.IMessageRecallInterpolation;
import com.pritedor.imlibs.impl.INotifyCallback;
import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.imlibs.manager.VoiceDownloadHelper;
import com.pritedor.imlibs.utils.PathUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;

import java.util.List;
import java.util.Observable;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

/**
 * Observers added with addObserver are notified, with no argument, only when the user is forced
 * offline.
 */
public class ImEnter extends Observable{

    private static final String TAG = "ImEnter";

    private TLSAccountHelper mAccountHelper;
    private TLSLoginHelper mLoginHelper;

    /**
     * Only the context given to the first getInstance call is kept; the argument of every later
     * call is ignored.
     */
    private Context mContext;

    /**
     * Set only by the three-argument logIMServer and never cleared, so a callback set once also
     * receives the results of later password logins and two-argument logIMServer calls.
     */
    private LoginCallback mLoginCallback;

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ImEnter sInstance;

    private INotifyCallback mNotifyCallback;

    private IMessageRecallInterpolation mRecallInterpolation;

    private ImEnter(Context context) {
        mContext = context;
    }

    public interface LoginCallback{
        void onSuccess();
        void onFailed(String msg);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each constructing one.
     */
    public static ImEnter getInstance(Context context) {
        if (null == sInstance) {
            synchronized (ImEnter.class) {
                if (null == sInstance) {
                    sInstance = new ImEnter(context);
                }
            }
        }
        return sInstance;
    }

    //设置消息通知回调
    public void setNotify(INotifyCallback notifyCallback) {
        mNotifyCallback = notifyCallback;
    }

    //设置消息撤回回调
    public void setRecallInterpolation(IMessageRecallInterpolation recallInterpolation) {
        mRecallInterpolation = recallInterpolation;
    }

    //初始化
    public void init() {
        Log.d(TAG, "init start: " + System.currentTimeMillis());
        // isTrust is set to true when the object is constructed and nothing shown changes it, so
        // the two-argument SDK init is the branch taken.
        if (isTrust) {
            TIMManager.getInstance().init(mContext, 1400036268);
        } else {
            TIMManager.getInstance().init(mContext);
        }

        // Each listener is an inner-class instance tied to this singleton, so SDK events reach the
        // callbacks and observers held here.
        TIMManager.getInstance().setConnectionListener(new MyTIMConnListener());
        TIMManager.getInstance().setUserStatusListener(new MyTIMUserStatusListener());
        TIMManager.getInstance().addMessageListener(new MyTIMMessageListener());
        TIMManager.getInstance().enableFriendshipStorage(true);
        TIMManager.getInstance().enableGroupInfoStorage(true);
        TIMManager.getInstance().setFriendshipProxyListener(new MyTIMFriendshipProxyListener());
        Log.d(TAG, "init end: " + System.currentTimeMillis());

        // Both helpers are created here; login(String, String) dereferences mLoginHelper, so
        // calling it before init throws a NullPointerException.
        mAccountHelper = TLSAccountHelper.getInstance().init(mContext, 1400036268L, 14326, "1.0");
        mLoginHelper = TLSLoginHelper.getInstance().init(mContext, 1400036268L, 14326, "1.0");
    }

    //登陆
    public void login() {
        String identify = "demo_user";
        String password = "PASSWORD_PLACEHOLDER";
        login(identify, password);
    }

    public void login(String identify, String password) {
        Log.d(TAG, "identify: " + identify);
        // TLSPwdLogin only starts the login; result is its immediate return code (logged below),
        // and the outcome arrives later through one of the listener methods.
        int result = mLoginHelper.TLSPwdLogin(identify, password.getBytes(), new TLSPwdLoginListener() {
            @Override
            public void OnPwdLoginSuccess(TLSUserInfo tlsUserInfo) {
                Log.d(TAG, "OnPwdLoginSuccess");
                //登陆Imserver，二维码登陆可直接调用logIMServer(String identify, String userSig);
                String identify = tlsUserInfo.identifier;
                // The signature is looked up by the identifier that the server returned in
                // tlsUserInfo, not by the identify argument.
                String userSig = TLSLoginHelper.getInstance().getUserSig(tlsUserInfo.identifier);
                logIMServer(identify, userSig);
            }

            @Override
            public void OnPwdLoginReaskImgcodeSuccess(byte[] bytes) {
                Log.d(TAG, "OnPwdLoginReaskImgcodeSuccess");
            }

            @Override
            public void OnPwdLoginNeedImgcode(byte[] bytes, TLSErrInfo tlsErrInfo) {
                Log.d(TAG, "OnPwdLoginNeedImgcode");
            }

            // The image-code paths above only log; failure and timeout are reported to the stored
            // LoginCallback, if any.
            @Override
            public void OnPwdLoginFail(TLSErrInfo tlsErrInfo) {
                Log.d(TAG, "OnPwdLoginFail" + tlsErrInfo.Msg);
                if (mLoginCallback != null) {
                    mLoginCallback.onFailed(tlsErrInfo.Msg);
                }
            }

            @Override
            public void OnPwdLoginTimeout(TLSErrInfo tlsErrInfo) {
                Log.d(TAG, "OnPwdLoginTimeout");
                if (mLoginCallback != null) {
                    mLoginCallback.onFailed(tlsErrInfo.Msg);
                }
            }
        });

        Log.d(TAG, "login:" + result);
    }

    /**
     * im服务器登陆，二维码登陆直接调用
     * @param identify  手机号/邮箱
     * @param userSig     票据
     */
    public void logIMServer(String identify, String userSig, LoginCallback callback) {
        // Replaces any earlier callback before the login starts, so the already-logged-in path and
        // the IM callbacks report to this one.
        this.mLoginCallback = callback;
        logIMServer(identify, userSig);
    }

    public void logIMServer(final String identify, String userSig) {
        // Already logged in counts as a success. When identify or userSig is empty, the callback
        // gets neither onSuccess nor onFailed.
        if (isLogin()) {
            // isLogin only checks that some user is logged in, not that it is identify, so a call
            // for a different identify also reports success.
            Log.d(TAG, "已经是登陆状态无需再登陆");
            if (mLoginCallback != null) {
                mLoginCallback.onSuccess();
            }
        } else if (!TextUtils.isEmpty(identify) && !TextUtils.isEmpty(userSig)) {
            TIMManager.getInstance().login(identify, userSig, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "IM登陆失败:" + s);
                    if (mLoginCallback != null) {
                        mLoginCallback.onFailed(s);
                    }
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "IM登陆成功");
                    //初始化路径
                    PathUtil.getInstance().initDirs(String.valueOf(1400036268), identify, mContext);
                    // Runs only after initDirs has returned for this identify, so onSuccess is
                    // never called before the directories step.
                    if (mLoginCallback != null) {
                        mLoginCallback.onSuccess();
                    }
                }
            });
        } else {
            Log.d(TAG, "IM的 identify 和 userSig 不能为空，不然不能登陆");
        }
    }

    //登出IM后台
    public void logoutIM() {
        // Logout is fire-and-forget with no callback, and mLoginCallback is left in place.
        TIMManager.getInstance().logout();
    }

    //是否为登陆状态
    public boolean isLogin() {
        // A null or empty login user means no user is logged in.
        String loginuser = TIMManager.getInstance().getLoginUser();
        return !TextUtils.isEmpty(loginuser);
    }

    private boolean isTrust = true;  //true  为可信账号

    /**
     * 网络监听
     */
    private class MyTIMConnListener implements TIMConnListener {

        @Override
        public void onConnected() {
            Log.d(TAG, "连接建立: " + TIMManager.getInstance().getLoginUser());
        }

        @Override
        public void onDisconnected(int code, String desc) {
            Log.d(TAG, "连接断开: " + TIMManager.getInstance().getLoginUser());
        }

        @Override
        public void onWifiNeedAuth(String name) {
            Log.d(TAG, "WIFI需要验证: " + TIMManager.getInstance().getLoginUser());
        }
    }

    /**
     * 用户状态相关监听
     */
    private class MyTIMUserStatusListener implements TIMUserStatusListener {

        // 强制下线推送回调
        @Override
        public void onForceOffline() {
            Log.d(TAG, "onForceOffline 被踢下线");
            // setChanged must come first; without it, Observable.notifyObservers does nothing.
            setChanged();
            notifyObservers();
        }

        // 用户票据过期推送回调
        @Override
        public void onUserSigExpired() {
            // Signature expiry is only logged; observers are not notified and no new login is
            // attempted.
            Log.d(TAG, "onUserSigExpired 票据过期");
        }
    }

    private class MyTIMMessageListener implements TIMMessageListener {

        // 收到新消息推送
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            Log.d(TAG, "onNewMessages: " + msgs.size());
            // Messages are handled in list order, and each one goes through voice download, then
            // the notify callback, then the recall check; an unset callback is skipped.
            for (TIMMessage msg : msgs) {
                //下载语音
                VoiceDownloadHelper.getInstance().downLoadVoice(msg);

                //消息推送
                if (mNotifyCallback != null) {
                    mNotifyCallback.pushNotify(msg);
                }
                //消息撤回
                if (mRecallInterpolation != null) {
                    mRecallInterpolation.checkIsRecallMsg(msg);
                }
            }
            // false is returned for every batch, whatever the callbacks did.
            return false;
        }
    }

    /**
     * 资料关系链变更Proxy监听
     */
    private class MyTIMFriendshipProxyListener implements TIMFriendshipProxyListener {

        @Override
        public void OnProxyStatusChange(TIMFriendshipProxyStatus timFriendshipProxyStatus) {

        }

        @Override
        public void OnAddFriends(List<TIMUserProfile> list) {
            Log.d(TAG, "添加好友请求OnAddFriends: " + list.size());
        }

        @Override
        public void OnDelFriends(List<String> list) {

        }

        @Override
        public void OnFriendProfileUpdate(List<TIMUserProfile> list) {
            Log.d(TAG, "好友资料变更: " + list.size());
            for (int i = 0; i < list.size(); i ++) {
                // Each changed profile triggers one updateProfile call, keyed only by its
                // identifier; the other profile fields are not passed on.
                UserProfileLoader.getInstance(mContext).updateProfile(list.get(i).getIdentifier());
            }
        }

        @Override
        public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
            Log.d(TAG, "添加好友请求OnAddFriendReqs: " + list.size());
        }

        @Override
        public void OnAddFriendGroups(List<TIMFriendGroup> list) {

        }

        @Override
        public void OnDelFriendGroups(List<String> list) {

        }

        @Override
        public void OnFriendGroupUpdate(List<TIMFriendGroup> list) {

        }
    }

}
