// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupManager: the groups, kept in this process.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            if (g == null) {
                TIMManager.err(cb, TIMManager.ERR_NO_GROUP, "group not found: " + groupId);
            } else {
                TIMManager.ok(cb, new ArrayList<TIMGroupMemberInfo>(g.members.values()));
            }
        }
    }

    /** The info of those of the groups that exist; an error when none does. */
    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupDetailInfo> out = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            for (String id : groupIds) {
                if (groups.containsKey(id)) {
                    out.add(groups.get(id));
                }
            }
        }
        if (out.isEmpty()) {
            TIMManager.err(cb, TIMManager.ERR_NO_GROUP, "group not found: " + groupIds);
        } else {
            TIMManager.ok(cb, out);
        }
    }

    /**
     * Server side (the backend's group): creates the group, or sets the type ("Public", "Private",
     * "ChatRoom", ...), name and face of an existing one. A group made by joining has type "Public"
     * and its id as name.
     */
    public TIMGroupDetailInfo createGroup(String groupId, String type, String name, String faceUrl) {
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            if (g == null) {
                g = new TIMGroupDetailInfo(groupId, type, name, faceUrl);
                groups.put(groupId, g);
            } else {
                g.groupType = type;
                g.groupName = name;
                g.faceUrl = faceUrl;
            }
            return g;
        }
    }

    /** Server side: user joins the group (created if new); the members get a Join tip. */
    public void joinGroup(String groupId, String user) {
        TIMGroupMemberInfo member = new TIMGroupMemberInfo(user, "");
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            if (g == null) {
                g = createGroup(groupId, "Public", groupId, "");
            }
            if (g.members.containsKey(user)) {
                return;
            }
            g.members.put(user, member);
        }
        tip(groupId, user, new TIMGroupTipsElem(TIMGroupTipsType.Join, user, member));
    }

    /** Server side: user leaves the group; the members left get a Quit tip. */
    public void quitGroup(String groupId, String user) {
        TIMGroupMemberInfo member;
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            member = g == null ? null : g.members.get(user);
            if (member == null) {
                return;
            }
            tip(groupId, user, new TIMGroupTipsElem(TIMGroupTipsType.Quit, user, member));
            g.members.remove(user);
        }
    }

    private void tip(String groupId, String user, TIMGroupTipsElem elem) {
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        TIMManager.getInstance().sendMessageAs(user, TIMConversationType.Group, groupId, m);
    }

    boolean isMember(String groupId, String user) {
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            return g != null && g.members.containsKey(user);
        }
    }

    List<String> members(String groupId) {
        synchronized (TIMManager.LOCK) {
            TIMGroupDetailInfo g = groups.get(groupId);
            return g == null ? new ArrayList<String>() : new ArrayList<>(g.members.keySet());
        }
    }

    List<TIMGroupDetailInfo> groupsOf(String user) {
        List<TIMGroupDetailInfo> out = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            for (TIMGroupDetailInfo g : groups.values()) {
                if (g.members.containsKey(user)) {
                    out.add(g);
                }
            }
        }
        return out;
    }
}
