// Stand-in for the Tencent IM SDK class com.tencent.TIMConversation: one user's messages with one peer or group.
package com.tencent;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final TIMConversationType type;
    final String peer;
    /** The logged-in user this conversation belongs to; null when made while logged out. */
    final String owner;
    /** Oldest first. */
    final List<TIMMessage> msgs = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer, String owner) {
        this.type = type;
        this.peer = peer;
        this.owner = owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** No caller sets drafts, so there never is one. */
    public boolean hasDraft() {
        return false;
    }

    /** Newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        synchronized (TIMManager.LOCK) {
            List<TIMMessage> out = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0 && out.size() < count; i--) {
                out.add(msgs.get(i));
            }
            return out;
        }
    }

    /** Up to count messages older than lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (owner == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (TIMManager.LOCK) {
            int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
            List<TIMMessage> out = new ArrayList<>();
            for (int i = end - 1; i >= 0 && out.size() < count; i--) {
                out.add(msgs.get(i));
            }
            TIMManager.ok(cb, out);
        }
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.LOCK) {
            int n = 0;
            for (TIMMessage m : msgs) {
                if (!m.read && !m.isSelf()) {
                    n++;
                }
            }
            return n;
        }
    }

    public void setReadMessage() {
        synchronized (TIMManager.LOCK) {
            for (TIMMessage m : msgs) {
                m.read = true;
            }
        }
    }

    /**
     * Stores the message here at once (status Sending; a failed message sent again moves to the end),
     * hands it to the peer or the group's members, and answers on the main thread. Listeners are told
     * only of messages from others. A message already sent (a forward) goes as a copy.
     */
    public void sendMessage(TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager im = TIMManager.getInstance();
        if (owner == null || !owner.equals(im.getLoginUser())) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(peer) || type == TIMConversationType.System || type == TIMConversationType.Invalid) {
            TIMManager.err(cb, TIMManager.ERR_INVALID, "invalid conversation");
            return;
        }
        if (msg.conversation != null && (msg.conversation != this || msg.status == TIMMessageStatus.SendSucc)) {
            msg = msg.copyFor(this);
            msg.uniqueId = TIMMessage.nextId();
        }
        final TIMMessage m = msg;
        int code = 0;
        String desc = "";
        synchronized (TIMManager.LOCK) {
            msgs.remove(m);
            m.owner = owner;
            m.sender = owner;
            m.conversation = this;
            m.status = TIMMessageStatus.Sending;
            m.time = System.currentTimeMillis() / 1000;
            msgs.add(m);
            if (m.elems.isEmpty()) {
                code = TIMManager.ERR_INVALID;
                desc = "message has no element";
            } else if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, owner)) {
                code = TIMManager.ERR_NOT_MEMBER;
                desc = "not a member of group " + peer;
            }
            for (TIMElem e : m.elems) {
                String path = e instanceof TIMImageElem ? ((TIMImageElem) e).getPath()
                        : e instanceof TIMSoundElem ? ((TIMSoundElem) e).getPath() : null;
                if (path != null && !new File(path).isFile()) {
                    code = TIMManager.ERR_FILE;
                    desc = "file not found: " + path;
                }
            }
        }
        final int fCode = code;
        final String fDesc = desc;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (fCode != 0) {
                    m.status = TIMMessageStatus.SendFail;
                    if (cb != null) {
                        cb.onError(fCode, fDesc);
                    }
                    return;
                }
                for (TIMElem e : m.elems) {
                    if (e instanceof TIMImageElem) {
                        ((TIMImageElem) e).upload();
                    }
                }
                m.status = TIMMessageStatus.SendSucc;
                im.route(TIMConversation.this, m);
                if (cb != null) {
                    cb.onSuccess(m);
                }
            }
        });
    }
}
