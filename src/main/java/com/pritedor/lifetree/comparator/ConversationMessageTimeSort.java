/*
 * Orders conversations newest first by the timestamp of each one's latest message, fetched with
 * getLastMsgs(1) on every comparison.
 */
package com.pritedor.lifetree.comparator;

import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.tencent.TIMMessage;

import java.util.Comparator;
import java.util.List;

public class ConversationMessageTimeSort implements Comparator<ConversationBean> {

    private static final String TAG = "ConversationMessageTime";

    @Override
    public int compare(ConversationBean o1, ConversationBean o2) {
        // Conversations without a last message sort after those that have one.
        int flag = 0;
        List<TIMMessage> oneLastMessage = o1.getTIMConversation().getLastMsgs(1);
        List<TIMMessage> twoLastMessage = o2.getTIMConversation().getLastMsgs(1);
        if (null != oneLastMessage && oneLastMessage.size() > 0) {
            if (null != twoLastMessage && twoLastMessage.size() > 0) {
                long oneTimeStamp = oneLastMessage.get(0).timestamp();
                long twoTimeStamp = twoLastMessage.get(0).timestamp();
                // Descending order: stamps 200 and 100 give -1, so the conversation stamped 200
                // comes first; equal stamps give 0.
                flag = oneTimeStamp > twoTimeStamp ? -1 :
                        oneTimeStamp < twoTimeStamp ? 1 : 0;
            } else {
                // Only o1 has a message, so it goes first; if neither has one, flag stays 0 and
                // they tie.
                flag = -1;
            }
        } else if (null != twoLastMessage && twoLastMessage.size() > 0) {
            flag = 1;
        }
        return flag;
    }
}
