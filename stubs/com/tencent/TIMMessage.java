// Stand-in for the Tencent IM SDK class com.tencent.TIMMessage.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    /** The user whose message store holds this copy; null until sent or delivered. */
    String owner;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long time = System.currentTimeMillis() / 1000;
    long uniqueId = nextId();
    boolean read;
    private String customStr = "";
    private int customInt;

    static long nextId() {
        return NEXT_ID.incrementAndGet();
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    public boolean isSelf() {
        return owner == null || owner.equals(sender);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public String getMsgId() {
        return Long.toHexString(uniqueId);
    }

    /** The same on the sender's copy and on every receiver's copy. */
    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Deletes this message from its conversation. */
    public boolean remove() {
        TIMConversation c = conversation;
        if (c == null) {
            return false;
        }
        synchronized (TIMManager.LOCK) {
            return c.msgs.remove(this);
        }
    }

    public boolean DeleteFromStorage() {
        return remove();
    }

    /** The copy a receiver's store holds. */
    TIMMessage copyFor(TIMConversation c) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.sender = sender;
        m.owner = c.owner;
        m.conversation = c;
        m.status = TIMMessageStatus.SendSucc;
        m.time = time;
        m.uniqueId = uniqueId;
        return m;
    }
}
