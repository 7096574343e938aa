// Stand-in for the Tencent IM SDK class com.tencent.TIMMessageListener.
package com.tencent;

import java.util.List;

/** Returning true stops the new messages from reaching the listeners added after this one. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
