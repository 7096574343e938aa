/*
 * Reacts to recall commands arriving over IM. checkIsRecallMsg ignores other messages and parses
 * the command's payload. It then searches up to the 100 newest messages of the command's
 * conversation for the matching msgUniqueId and tags each match with RECALL_MESSAGE_TAG. Once a
 * payload parses to a non-null bean, the local broadcast goes out whether the search runs, fails
 * or finds nothing, so receivers can still refresh. One instance per process is kept, tied to the
 * application context.
 */
package com.pritedor.lifetree.main.community.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritedor.imlibs.impl.IMessageRecallInterpolation;
import com.pritedor.lifetree.main.community.CommunityConstants;
import com.pritedor.lifetree.main.community.bean.ReCallMessageBean;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * On a recall command message: marks the recalled message "recall" in its conversation, then
 * broadcasts ACTION_RECALL_MESSAGE with its msgUniqueId as long extra "id".
 */
public class MessageRecallHelper implements IMessageRecallInterpolation {

    private static final String TAG = "MessageRecallHelper";
    private static final int SEARCH_COUNT = 100;
    private static MessageRecallHelper sInstance;
    private Context mContext;

    private MessageRecallHelper(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized MessageRecallHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageRecallHelper(context);
        }
        return sInstance;
    }

    @Override
    public void checkIsRecallMsg(TIMMessage message) {
        if (!CustomMessageProcess.isRecallMessage(message)) {
            return;
        }
        final ReCallMessageBean bean;
        // Any runtime exception from parsing is logged and the command dropped, so malformed data
        // goes no further.
        try {
            bean = ReCallMessageBean.parser(CustomMessageProcess.getCustomData(message));
        } catch (RuntimeException e) {
            Log.d(TAG, "撤回消息解析失败: " + e.getMessage());
            return;
        }
        // A null result ends handling here with no broadcast.
        if (bean == null) {
            return;
        }
        TIMConversation conversation = message.getConversation();
        if (conversation == null) {
            sendRecallBroadcast(bean.getMsgUniqueId());
            return;
        }
        // A null last message starts the search from the newest one, and the result arrives later
        // in one of the callbacks below.
        conversation.getMessage(SEARCH_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                sendRecallBroadcast(bean.getMsgUniqueId());
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage msg : messages) {
                    // Ids are compared as long values, and every stored message with that id gets
                    // the tag.
                    if (msg.getMsgUniqueId() == bean.getMsgUniqueId()) {
                        msg.setCustomStr(CommunityConstants.RECALL_MESSAGE_TAG);
                    }
                }
                // Sent after the loop so receivers already see the tag on matching messages.
                sendRecallBroadcast(bean.getMsgUniqueId());
            }
        });
    }

    private void sendRecallBroadcast(long msgUniqueId) {
        Intent intent = new Intent(CommunityConstants.ACTION_RECALL_MESSAGE);
        intent.putExtra("id", msgUniqueId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
