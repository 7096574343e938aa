// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendshipProxy (the local copy of the friend list).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipProxy {
    private static final TIMFriendshipProxy sInstance = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return sInstance;
    }

    /** The logged-in user's friends; null when logged out or friendship storage is off. */
    public List<TIMUserProfile> getFriends() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty() || !TIMManager.getInstance().friendshipStorage) {
            return null;
        }
        return TIMFriendshipManager.getInstance().friendsOf(user);
    }

    public List<TIMUserProfile> getFriendsById(List<String> identifiers) {
        List<TIMUserProfile> friends = getFriends();
        if (friends == null) {
            return null;
        }
        List<TIMUserProfile> out = new ArrayList<>();
        for (TIMUserProfile p : friends) {
            if (identifiers.contains(p.getIdentifier())) {
                out.add(p);
            }
        }
        return out;
    }
}
