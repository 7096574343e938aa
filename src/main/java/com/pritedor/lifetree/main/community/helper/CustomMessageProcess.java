/*
 * Helpers for custom IM messages: reading their type and payload, spotting recall commands,
 * checking the recall time window and building a recall command. A recall command carries, as the
 * data of a custom element, the Gson JSON of a ReCallMessageBean. That JSON holds the recalled
 * message's timestamp, self flag and unique id. isRecallMessage picks such messages out by
 * comparing the custom type with CUSTOM_TYPE_RECALL.
 */
package com.pritedor.lifetree.main.community.helper;

import com.google.gson.Gson;
import com.pritedor.imlibs.utils.MessageUtils;
import com.pritedor.lifetree.main.community.CommunityConstants;
import com.pritedor.lifetree.main.community.bean.ReCallMessageBean;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * 自定义消息的读取、撤回判断与撤回命令消息的生成
 */
public class CustomMessageProcess {

    /**
     * 撤回时限 (秒)
     */
    private static final long RECALL_LIMIT_SECONDS = 2 * 60;

    /**
     * msg_type of a custom message; never null, "-1" when there is none.
     */
    public static String getCustomMsgType(TIMMessage message) {
        return MessageUtils.getCustomMsgType(message);
    }

    /**
     * The data of the first element as text, or "" when it is not a custom element.
     */
    public static String getCustomData(TIMMessage message) {
        // Only the first element is looked at, so a message whose custom element is not first
        // yields "".
        if (message == null || message.getElementCount() == 0
                || message.getElement(0).getType() != TIMElemType.Custom) {
            return "";
        }
        byte[] data = ((TIMCustomElem) message.getElement(0)).getData();
        // Decodes with the platform default charset, UTF-8 on Android, which matches the
        // getBytes() used when building a recall message.
        return data == null ? "" : new String(data);
    }

    /**
     * 是否为撤回命令消息
     */
    public static boolean isRecallMessage(TIMMessage message) {
        return CommunityConstants.CUSTOM_TYPE_RECALL.equals(getCustomMsgType(message));
    }

    /**
     * 发出不超过两分钟的消息才能撤回
     */
    public static boolean messageCanRecall(TIMMessage message) {
        // Both sides are in seconds: a message sent at 1000 and checked at 1120 gives 120, which
        // is at most 120, so it can still be recalled; at 1121 it cannot.
        long now = System.currentTimeMillis() / 1000;
        return now - message.timestamp() <= RECALL_LIMIT_SECONDS;
    }

    /**
     * 生成撤回命令消息, data 中带被撤回消息的 msgUniqueId
     */
    public TIMMessage createRecallMessage(TIMMessage recalled) {
        ReCallMessageBean bean = new ReCallMessageBean();
        bean.setTimestamp(recalled.timestamp());
        bean.setSelf(recalled.isSelf());
        bean.setMsgUniqueId(recalled.getMsgUniqueId());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(bean).getBytes());
        elem.setDesc("[消息撤回]");
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }
}
