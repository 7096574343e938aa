// Stand-in for the Tencent IM SDK class com.tencent.TIMManager: login, listeners and an in-process message server.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID = 6017;
    static final int ERR_FILE = 6004;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_NO_GROUP = 10010;
    /** Guards every store of the stand-in. */
    static final Object LOCK = new Object();

    private static final TIMManager sInstance = new TIMManager();
    private static Handler sMain;

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** user -> that user's conversations, keyed by type and peer. */
    private final Map<String, Map<String, TIMConversation>> stores = new HashMap<>();
    private volatile String loginUser = "";
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    TIMFriendshipProxyListener friendshipProxyListener;
    boolean friendshipStorage;
    boolean groupInfoStorage;

    public static TIMManager getInstance() {
        return sInstance;
    }

    /**
     * The sdkAppId argument is ignored in this stub, which only keeps the context as the
     * one-argument init does, while the SDK uses the app id to identify the application to its
     * backend.
     */
    public void init(Context context, int sdkAppId) {
        init(context);
    }

    public void init(Context context) {
        QalService.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void enableFriendshipStorage(boolean enable) {
        friendshipStorage = enable;
    }

    public void enableGroupInfoStorage(boolean enable) {
        groupInfoStorage = enable;
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipProxyListener = listener;
    }

    /** Any non-empty identifier and user sig from the backend is accepted. */
    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onError(ERR_INVALID, "identifier and user sig are required");
                    }
                }
            });
            return;
        }
        loginUser = identifier;
        TIMFriendshipManager.getInstance().account(identifier);
        post(new Runnable() {
            @Override
            public void run() {
                // In this stub onConnected runs after each accepted login, whereas the SDK calls
                // it when its network connection to the server comes up.
                if (connListener != null) {
                    connListener.onConnected();
                }
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    public void logout() {
        loginUser = "";
    }

    /** "" when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Test hook: the account was logged in on another device. The user is logged out and the
     * user-status listener's onForceOffline runs on the main thread.
     */
    public void forceOffline() {
        loginUser = "";
        post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }

    /** Opening a group conversation joins the logged-in user to that group (created if new). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String user = loginUser;
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(peer)) {
            return new TIMConversation(type, peer, TextUtils.isEmpty(user) ? null : user);
        }
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().joinGroup(peer, user);
        }
        return conversation(user, type, peer);
    }

    /** The logged-in user's conversations, the most recent first. */
    public List<TIMConversation> getConversionList() {
        synchronized (LOCK) {
            Map<String, TIMConversation> store = stores.get(loginUser);
            List<TIMConversation> list = store == null ? new ArrayList<TIMConversation>() : new ArrayList<>(store.values());
            Collections.sort(list, new Comparator<TIMConversation>() {
                @Override
                public int compare(TIMConversation a, TIMConversation b) {
                    return Long.compare(last(b), last(a));
                }
            });
            return list;
        }
    }

    /**
     * Test hook: the server takes msg as sent by sender to peer (a user id for C2C, a group id for
     * Group) and delivers it as for any send; the logged-in user's listeners hear of it if it
     * reaches them. No login or membership is checked. Returns the sender's stored copy.
     */
    public TIMMessage sendMessageAs(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        TIMConversation c = conversation(sender, type, peer);
        synchronized (LOCK) {
            msg.owner = sender;
            msg.sender = sender;
            msg.conversation = c;
            msg.status = TIMMessageStatus.SendSucc;
            msg.time = System.currentTimeMillis() / 1000;
            c.msgs.add(msg);
        }
        for (TIMElem e : msg.elems) {
            if (e instanceof TIMImageElem) {
                ((TIMImageElem) e).upload();
            }
        }
        route(c, msg);
        return msg;
    }

    /** Hands a sent message to the peer's or the group members' stores and tells the listeners. */
    void route(TIMConversation from, TIMMessage msg) {
        final List<TIMMessage> incoming = new ArrayList<>();
        synchronized (LOCK) {
            List<String> to = new ArrayList<>();
            if (from.type == TIMConversationType.C2C) {
                to.add(from.peer);
            } else if (from.type == TIMConversationType.Group) {
                to.addAll(TIMGroupManager.getInstance().members(from.peer));
            }
            for (String user : to) {
                if (user.equals(msg.sender)) {
                    continue;
                }
                TIMConversation c = conversation(user, from.type, from.type == TIMConversationType.C2C ? msg.sender : from.peer);
                TIMMessage copy = msg.copyFor(c);
                c.msgs.add(copy);
                if (user.equals(loginUser)) {
                    incoming.add(copy);
                }
            }
        }
        if (!incoming.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (TIMMessageListener l : messageListeners) {
                        if (l.onNewMessages(new ArrayList<>(incoming))) {
                            break;
                        }
                    }
                }
            });
        }
    }

    TIMConversation conversation(String user, TIMConversationType type, String peer) {
        synchronized (LOCK) {
            Map<String, TIMConversation> store = stores.get(user);
            if (store == null) {
                store = new LinkedHashMap<>();
                stores.put(user, store);
            }
            String key = type + "/" + peer;
            TIMConversation c = store.get(key);
            if (c == null) {
                c = new TIMConversation(type, peer, user);
                store.put(key, c);
            }
            return c;
        }
    }

    private static long last(TIMConversation c) {
        return c.msgs.isEmpty() ? 0 : c.msgs.get(c.msgs.size() - 1).time;
    }

    static void post(Runnable r) {
        synchronized (LOCK) {
            if (sMain == null) {
                sMain = new Handler(Looper.getMainLooper());
            }
        }
        sMain.post(r);
    }

    static <T> void ok(final TIMValueCallBack<T> cb, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(value);
                }
            }
        });
    }

    static void err(final TIMValueCallBack<?> cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
