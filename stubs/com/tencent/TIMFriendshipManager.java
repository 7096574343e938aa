// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendshipManager: profiles, friends and friend requests, kept in this process.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<TIMFriendFutureItem> futures = new ArrayList<>();
    private long seq;

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    /** The profiles of those identifiers that are accounts (logged in or given a profile); a group's id or an unknown one has none. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> out = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            for (String id : identifiers) {
                TIMUserProfile p = profiles.get(id);
                if (p != null) {
                    out.add(p);
                }
            }
        }
        TIMManager.ok(cb, out);
    }

    /** An account that logs in exists from then on, with an empty nickname and face until it is given a profile. */
    void account(String identifier) {
        synchronized (TIMManager.LOCK) {
            profiles.putIfAbsent(identifier, new TIMUserProfile(identifier, "", ""));
        }
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            TIMManager.ok(cb, friendsOf(user));
        }
    }

    /**
     * The logged-in user's requests and decisions of the kinds in futureFlags (TIMFriendFutureItem
     * flags) that came after the sequence numbers in meta; the answer's meta holds the newest ones.
     */
    public void getFutureFriends(long reqFlags, long futureFlags, List<String> tags, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMFriendFutureMeta next = new TIMFriendFutureMeta();
        next.setPendencySeq(meta.getPendencySeq());
        next.setDecideSeq(meta.getDecideSeq());
        next.setRecommendSeq(meta.getRecommendSeq());
        List<TIMFriendFutureItem> items = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            for (TIMFriendFutureItem f : futures) {
                if (!f.owner.equals(user) || (f.getType() & futureFlags) == 0) {
                    continue;
                }
                boolean pend = (f.getType() & (TIMFriendFutureItem.PENDENCY_IN | TIMFriendFutureItem.PENDENCY_OUT)) != 0;
                long read = pend ? meta.getPendencySeq() : f.getType() == TIMFriendFutureItem.DECIDE ? meta.getDecideSeq() : meta.getRecommendSeq();
                if (f.seq <= read) {
                    continue;
                }
                items.add(f);
                if (pend) {
                    next.setPendencySeq(Math.max(next.getPendencySeq(), f.seq));
                } else if (f.getType() == TIMFriendFutureItem.DECIDE) {
                    next.setDecideSeq(Math.max(next.getDecideSeq(), f.seq));
                } else {
                    next.setRecommendSeq(Math.max(next.getRecommendSeq(), f.seq));
                }
            }
        }
        TIMManager.ok(cb, new TIMGetFriendFutureListSucc(next, items));
    }

    /** Server side (the backend's account data): sets a user's nickname and face url; the user's friends' proxy hears of it. */
    public void setProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile p = new TIMUserProfile(identifier, nickName, faceUrl);
        boolean friendOfLoginUser;
        synchronized (TIMManager.LOCK) {
            profiles.put(identifier, p);
            friendOfLoginUser = set(identifier).contains(TIMManager.getInstance().getLoginUser());
        }
        if (friendOfLoginUser) {
            notifyProxy(2, Collections.singletonList(p));
        }
    }

    /** Server side: from asks to be to's friend; to's proxy hears of the request. */
    public void requestFriend(String from, String to) {
        synchronized (TIMManager.LOCK) {
            if (from.equals(to) || set(from).contains(to) || pending(to, from) != null) {
                return;
            }
            futures.add(new TIMFriendFutureItem(from, to, TIMFriendFutureItem.PENDENCY_OUT, ++seq));
            futures.add(new TIMFriendFutureItem(to, from, TIMFriendFutureItem.PENDENCY_IN, ++seq));
        }
        if (to.equals(TIMManager.getInstance().getLoginUser())) {
            notifyProxy(3, Collections.singletonList(new TIMSNSChangeInfo(from)));
        }
    }

    /** Server side: user accepts or refuses from's request; on accepting both become friends and the logged-in one's proxy hears of it. */
    public void respondFriend(String user, String from, boolean accept) {
        synchronized (TIMManager.LOCK) {
            TIMFriendFutureItem in = pending(user, from);
            if (in == null) {
                return;
            }
            futures.remove(in);
            for (int i = futures.size() - 1; i >= 0; i--) {
                TIMFriendFutureItem f = futures.get(i);
                if (f.owner.equals(from) && f.getIdentifier().equals(user) && f.getType() == TIMFriendFutureItem.PENDENCY_OUT) {
                    futures.remove(i);
                }
            }
            futures.add(new TIMFriendFutureItem(user, from, TIMFriendFutureItem.DECIDE, ++seq));
            if (accept) {
                set(user).add(from);
                set(from).add(user);
            }
        }
        String login = TIMManager.getInstance().getLoginUser();
        if (accept && (login.equals(user) || login.equals(from))) {
            notifyProxy(1, Collections.singletonList(profile(login.equals(user) ? from : user)));
        }
    }

    TIMUserProfile profile(String identifier) {
        synchronized (TIMManager.LOCK) {
            TIMUserProfile p = profiles.get(identifier);
            return p != null ? p : new TIMUserProfile(identifier, "", "");
        }
    }

    List<TIMUserProfile> friendsOf(String user) {
        List<TIMUserProfile> out = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            for (String id : set(user)) {
                out.add(profile(id));
            }
        }
        return out;
    }

    private Set<String> set(String user) {
        Set<String> s = friends.get(user);
        if (s == null) {
            s = new LinkedHashSet<>();
            friends.put(user, s);
        }
        return s;
    }

    private TIMFriendFutureItem pending(String user, String from) {
        for (TIMFriendFutureItem f : futures) {
            if (f.owner.equals(user) && f.getIdentifier().equals(from) && f.getType() == TIMFriendFutureItem.PENDENCY_IN) {
                return f;
            }
        }
        return null;
    }

    /** 1 friends added, 2 profiles changed, 3 requests received; on the main thread. */
    @SuppressWarnings("unchecked")
    private void notifyProxy(final int what, final List<?> list) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                TIMFriendshipProxyListener l = TIMManager.getInstance().friendshipProxyListener;
                if (l == null) {
                    return;
                }
                if (what == 1) {
                    l.OnAddFriends((List<TIMUserProfile>) list);
                } else if (what == 2) {
                    l.OnFriendProfileUpdate((List<TIMUserProfile>) list);
                } else {
                    l.OnAddFriendReqs((List<TIMSNSChangeInfo>) list);
                }
            }
        });
    }
}
