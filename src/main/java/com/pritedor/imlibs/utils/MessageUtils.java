/*
 * Builds the plain-text summaries shown for conversations and single messages from the TIM
 * messaging library. The conversation overload returns fixed labels for drafts, system or invalid
 * conversations and empty ones. Otherwise it picks the latest message, skipping group tips where
 * it can, and passes it to the message overload. That overload returns a recall label, hands text
 * and face messages to EmojUtils, or joins one label per element. For custom elements it uses
 * getCustomMsgType() to read the msg_type field from the element's JSON. getGroupTipsSummary()
 * separately turns a group tips element into a sentence about member or group changes.
 */
package com.pritedor.imlibs.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class MessageUtils {
    private static final String TAG = "MessageUtils";

    /**
     * 获取指定会话的消息摘要
     *
     * @param context Context
     * @return 消息摘要
     */
    public static SpannableStringBuilder getMessageSummary(Context context, TIMConversation conversation) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String summary = "";
        // 先查找草稿
        if (conversation.hasDraft()) {
            summary = context.getString(R.string.text_draft);
            return stringBuilder.append(summary);
        }
        //判断当前会话是否是系统通知
        TIMConversationType type = conversation.getType();
        // Both system and invalid conversations get the same fixed label without any message being
        // read.
        if (type == TIMConversationType.System || type == TIMConversationType.Invalid) {
            summary = "[" + "系统消息" + "]";
            return stringBuilder.append(summary);
        }

        final List<TIMMessage> lastMsgs = conversation.getLastMsgs(1);
        // 如果没有消息
        if (lastMsgs == null || lastMsgs.size() == 0) {
            // 如果没有消息则用个空串作为摘要显示
            summary = "[ ]";
            return stringBuilder.append(summary);
        }

        TIMMessage message = lastMsgs.get(0);
        TIMElem element = message.getElement(0);
        if (element.getType() == TIMElemType.GroupTips) {
            // Looks through the recent local messages for the latest one that is not a tips
            // message. The tips message itself is used when none is found.
            List<TIMMessage> timMessages = conversation.getLastMsgs(10);
            if (timMessages != null) {
                for (int i = 0; i < timMessages.size(); i++) {
                    TIMMessage msg = timMessages.get(i);
                    // Only the first element of each message is checked. If all fetched messages
                    // are tips, the message overload adds nothing for a GroupTips element, so the
                    // summary is an empty string.
                    if (msg.getElement(0).getType() != TIMElemType.GroupTips) {
                        message = msg;
                        break;
                    }
                }
            }
            // Both branches make the same call; the result depends only on which message was
            // chosen above.
            return stringBuilder.append(getMessageSummary(context, message));
        } else {
            return stringBuilder.append(getMessageSummary(context, message));
        }
    }

    /**
     * 获取指定消息对应的摘要
     *
     * @param context Context
     * @param message 消息
     * @return 消息摘要
     */
    @NonNull
    public static SpannableStringBuilder getMessageSummary(Context context, TIMMessage message) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        long elemCount = message.getElementCount();
        StringBuilder msgSummary = new StringBuilder();

        String customStr = message.getCustomStr();
        // This custom string is checked before any element, so a recalled message of any type
        // shows only the recall label.
        if ("recall".equals(customStr)) {
            msgSummary.append("[消息撤回]");
            return stringBuilder.append(msgSummary.toString());
        }
        TIMElem elem = message.getElement(0);
        TIMElemType elementType = elem.getType();
        // Only the first element decides this. A message starting with text or a face goes whole
        // to EmojUtils and skips the loop, so the Text and Face branches below only run for
        // elements after a non-text first element.
        if (TIMElemType.Face == elementType || TIMElemType.Text == elementType) {
            // 表情和文本的混合消息
            return EmojUtils.getString(message, context);
        }
        // Appends one piece per element in order with no separator; for example, an image followed
        // by a sound gives the image label followed by the voice label.
        for (int i = 0; i < elemCount; ++i) {
            TIMElem element = message.getElement(i);
            TIMElemType elemType = element.getType();
            if (elemType == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) element;
                msgSummary.append(textElem.getText());
            } else if (elemType == TIMElemType.Face) {
                TIMFaceElem faceElem = (TIMFaceElem) element;
                // The face's data bytes are decoded as UTF-8 and shown as they are.
                String customStr1 = new String(faceElem.getData(), Charset.forName("UTF-8"));
                msgSummary.append(customStr1);
            } else if (elemType == TIMElemType.Sound) {
                msgSummary.append(context.getString(R.string.text_voice));
            } else if (elemType == TIMElemType.Image) {
                msgSummary.append(context.getString(R.string.text_image));
            } else if (elemType == TIMElemType.Location) {
                msgSummary.append(context.getString(R.string.text_location));
            } else if (elemType == TIMElemType.File) {
                msgSummary.append(context.getString(R.string.text_File));
            } else if (elemType == TIMElemType.Video) {
                msgSummary.append(context.getString(R.string.text_Video));
            } else if (elemType == TIMElemType.Custom) {
                // The code is read from the message's first element, not from element i. Codes 4
                // to 20 map to fixed labels, and any other code, including "-1" for unreadable
                // data, adds nothing. For example, data {"msg_type":"9"} appends the group report
                // string.
                String custonType = getCustomMsgType(message);
                if (custonType.equals("4")) {
                    msgSummary.append(context.getString(R.string.text_questionnaire));
                } else if (custonType.equals("5")) {
                    msgSummary.append(context.getString(R.string.text_vip_pay));
                } else if (custonType.equals("6")) {
                    msgSummary.append(context.getString(R.string.text_add_group));
                } else if (custonType.equals("7")) {
                    msgSummary.append(context.getString(R.string.text_In_team_challenge));
                } else if (custonType.equals("8")) {
                    msgSummary.append(context.getString(R.string.text_Participate_challenge));
                } else if (custonType.equals("9")) {
                    msgSummary.append(context.getString(R.string.text_group_report));
                }
                else if (custonType.equals("10")) {
                    msgSummary.append("[消息撤回]");
                }
                else if (custonType.equals("11")) {
                    msgSummary.append("赠送积分");
                }
                else if (custonType.equals("12")) {
                    msgSummary.append("分享作业");
                }
                else if (custonType.equals("13")) {
                    msgSummary.append("完成考试");
                }
                else if (custonType.equals("14")) {
                    msgSummary.append("感恩");
                }else if (custonType.equals("15")) {
                    msgSummary.append("分享会员购买");
                }else if (custonType.equals("16")) {
                    msgSummary.append("分享琅琊榜");
                }else if (custonType.equals("17")) {
                    msgSummary.append("分享群推客");
                }else if (custonType.equals("18")) {
                    msgSummary.append("分享直播");
                }else if (custonType.equals("19")) {
                    msgSummary.append("班级审核通过");
                }
                else if (custonType.equals("20")) {
                    msgSummary.append("小组审核通过");
                }
            } else if (elemType == TIMElemType.GroupTips) {

            }

            Log.d(TAG, "element: " + message.getElement(i).getType());
        }
        String summary = msgSummary.toString();
        Log.d(TAG, "summary: " + summary);
        return stringBuilder.append(summary);
    }

    public static String getGroupTipsSummary(Context context, TIMMessage msgShowed) {
        // The first element has to be a group tips element, or this cast throws.
        TIMGroupTipsElem e = (TIMGroupTipsElem) msgShowed.getElement(0);
        StringBuilder str = new StringBuilder();
        String text = "";
        // The iterator is created up front but only consumed by the Join and ModifyMemberInfo
        // cases.
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> it = e.getChangedGroupMemberInfo().entrySet().iterator();
        switch (e.getTipsType()) {
            case Join:
                while (it.hasNext()) {
                    Map.Entry<String, TIMGroupMemberInfo> entry = it.next();
                    // Each changed member's display name is followed by a space; for example,
                    // members X and Y give "X Y " before the suffix text.
                    str.append(getName(entry.getValue())).append(" ");
                }
                text = str + context.getString(R.string.summary_group_mem_add);
                break;
            case Quit:
                text = e.getOpUser() + context.getString(R.string.summary_group_mem_quit);
                break;
            case Kick:
                // Only the first user in the list is named, even when the list holds several.
                String user = e.getUserList().get(0);
                text = user + context.getString(R.string.summary_group_mem_kick);
                break;
            case SetAdmin:
            case CancelAdmin:
                text = context.getString(R.string.summary_group_admin_change);
                break;
            case ModifyMemberInfo:
                while (it.hasNext()) {
                    Map.Entry<String, TIMGroupMemberInfo> entry = it.next();
                    str.append(getName(entry.getValue())).append(" ");
                }
                text = str + context.getString(R.string.summary_group_mem_modify);
                break;
            case ModifyGroupInfo:
                text = context.getString(R.string.summary_group_info_change);
                break;
            // Tips types not listed above return an empty string.
            default:
                break;
        }
        return text;
    }


    private static String getName(TIMGroupMemberInfo info) {
        // Uses the name card when it is non-empty, and the user id otherwise.
        return info.getNameCard().equals("") ? info.getUser() : info.getNameCard();
    }

    public static String getCustomMsgType(TIMMessage customMessage) {
        // Every failure returns "-1": a null or element-less message, a first element that is not
        // custom, unparsable JSON, a missing msg_type key (getString() throws JSONException) or an
        // empty value.
        if (customMessage == null || customMessage.getElementCount() == 0) {
            return "-1";
        }

        //如果此消息是自定义消息
        TIMElemType type = customMessage.getElement(0).getType();
        String msgType = "";
        if (TIMElemType.Custom == type) {
            //获取自定义消息实体
            TIMCustomElem customEntity = (TIMCustomElem) customMessage.getElement(0);

            //获取消息的扩展内容
            String extra = new String(customEntity.getData());
            try {
                JSONObject jsonObject = new JSONObject(extra);
                msgType = jsonObject.getString("msg_type");
                if (TextUtils.isEmpty(msgType)) {
                    msgType = "-1";
                }
            } catch (JSONException e) {
                Log.d(TAG, "数据解库错误");
                return "-1";
            }
        } else {
            msgType = "-1";
        }
        return msgType;
    }
}
