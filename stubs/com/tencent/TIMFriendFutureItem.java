// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendFutureItem: a friend request or decision.
package com.tencent;

public class TIMFriendFutureItem {
    /** Kinds, as the future-friend flags: a request received, a request sent, a recommendation, a decided request. */
    public static final long PENDENCY_IN = 0x1, PENDENCY_OUT = 0x2, RECOMMEND = 0x4, DECIDE = 0x8;

    final String owner;
    private final String identifier;
    private final long type;
    final long seq;

    TIMFriendFutureItem(String owner, String identifier, long type, long seq) {
        this.owner = owner;
        this.identifier = identifier;
        this.type = type;
        this.seq = seq;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getType() {
        return type;
    }

    public TIMUserProfile getProfile() {
        return TIMFriendshipManager.getInstance().profile(identifier);
    }
}
