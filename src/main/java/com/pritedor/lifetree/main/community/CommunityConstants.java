/*
 * Shared keys and codes for community messaging: a recall broadcast action and tag, friend-request
 * statuses, message categories, forwarding actions, string codes for custom message types and
 * numbered group message types. It also holds one mutable static slot, `transpondMessage`, which
 * keeps an IM message waiting to be forwarded. Because that slot is a static, any code can read or
 * replace it, and it holds its value for as long as the class stays loaded.
 */
package com.pritedor.lifetree.main.community;

import com.tencent.TIMMessage;

/**
 * 此类用来定义广播或intent使用的key常量等用途
 */
public class CommunityConstants {

    /**
     * Intended as the broadcast or intent action for a recalled message; `RECALL_MESSAGE_TAG` is
     * the matching key.
     */
    public static final String ACTION_RECALL_MESSAGE = "com.pritedor.lifetree.recall";
    public static final String RECALL_MESSAGE_TAG = "recall";

    /**
     * Friend-request states 1 to 3: added, unhandled, rejected.
     */
    public static final int NEW_FRIEND_MSG_STATUS_ADDED = 1;   //已添加
    public static final int NEW_FRIEND_MSG_STATUS_UNDO = 2;    //未处理
    public static final int NEW_FRIEND_MSG_STATUS_REJECT = 3;  //已拒绝

    /**
     * Message categories 1 to 3 are specific; 4 stands for all of them, for use as a filter.
     */
    public static final int TYPE_MESSAGE_SYSTEM = 1;       //系统消息
    public static final int TYPE_MESSAGE_INVITE = 2;       //邀请
    public static final int TYPE_MESSAGE_CHECK = 3;        //审核
    public static final int TYPE_MESSAGE_ALL = 4;          //全部

    //转发动作
    public static final int TYPE_TRANSPORT_PRESENTEXP = 0;      //赠送取言
    /**
     * Forwarding action codes start at 0, unlike the other int groups here, which start at 1.
     */
    public static final int TYPE_TRANSPORT_PROMOTION = 1;       //分享邀请
    public static final int TYPE_TRANSPORT_SHARE_LIVE = 2;      //分享直播
    public static final int TYPE_TRANSPORT_MESSAGE = 3;         //消息转发
    public static final int TYPE_TRANSPORT_LANGYA = 4;          //分享取言
    public static final int TYPE_TRANSPORT_VIP = 5;             //分享VIP

    /**
     * 消息类型
     */
    public static final String CUSTOM_TYPE_4 = "4";                 //(分享作业)
    public static final String CUSTOM_TYPE_5 = "5";                 //(分享邀请)
    public static final String CUSTOM_TYPE_6 = "6";                 //(非群成员邀请进群)
    public static final String CUSTOM_TYPE_7 = "7";                 //(群成员被踢出)
    public static final String CUSTOM_TYPE_8 = "8";                 //(进群审核)
    public static final String CUSTOM_TYPE_9 = "9";                 //(群解散)
    /**
     * From "10" on the codes have two characters; they are strings, so compare them with `equals`,
     * because string ordering puts "10" before "4".
     */
    public static final String CUSTOM_TYPE_RECALL = "10";           //(撤回消息)
    public static final String CUSTOM_TYPE_PRESENTEXP = "11";       //(赠送取言)
    public static final String CUSTOM_TYPE_SHARE_WORK = "12";       //(分享作业)
    public static final String CUSTOM_TYPE_EXAM = "13";             //(原作业板块的答疑)
    public static final String CUSTOM_TYPE_THANKFUL = "14";         //(分享感恩)
    public static final String CUSTOM_TYPE_SHARE_VIP = "15";        //(分享VIP)
    public static final String CUSTOM_TYPE_SHARE_LANGYA = "16";     //(分享取言)
    public static final String CUSTOM_TYPE_SHARE_TWITTER = "17";    //(分享播报)
    public static final String CUSTOM_TYPE_SHARE_LIVE = "18";       //(分享直播)
    public static final String CUSTOM_TYPE_PERSON_CHECK = "19";     //(微信号验证)
    public static final String CUSTOM_TYPE_GROUP_CHECK = "20";      //(加入群组审核)
    /**
     * Codes 21 to 24 are the discussion-group versions of single-share codes: 21 pairs with 18
     * (live), 22 with 16, 23 with 17 and 24 with 15 (VIP).
     */
    public static final String CUSTOM_TYPE_SHARE_LIVE_GROUP = "21"; //(分享直播到讨论组板块)
    public static final String CUSTOM_TYPE_SHARE_LANGYA_GROUP = "22"; //(分享取言到讨论组板块)
    public static final String CUSTOM_TYPE_SHARE_TWITTER_GROUP = "23"; //(分享播报到讨论组板块)
    public static final String CUSTOM_TYPE_SHARE_VIP_GROUP = "24"; //(分享VIP到讨论组板块)

    /**
     * 自定义群消息类型
     */
    public static final int GROUP_MSG_TYPE_1 = 1;
    /**
     * Group message types 1 to 9 reuse the same numbers as `TYPE_MESSAGE_*` and
     * `NEW_FRIEND_MSG_STATUS_*`, so an int's meaning depends on which group it was taken from.
     */
    public static final int GROUP_MSG_TYPE_2 = 2;
    public static final int GROUP_MSG_TYPE_3 = 3;
    public static final int GROUP_MSG_TYPE_4 = 4;
    public static final int GROUP_MSG_TYPE_5 = 5;
    public static final int GROUP_MSG_TYPE_6 = 6;
    public static final int GROUP_MSG_TYPE_7 = 7;
    public static final int GROUP_MSG_TYPE_8 = 8;
    public static final int GROUP_MSG_TYPE_9 = 9;

    /**
     * 转发
     */
    public static TIMMessage transpondMessage = null;
}
