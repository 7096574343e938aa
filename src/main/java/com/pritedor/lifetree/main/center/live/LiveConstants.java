/*
 * Collects the shared constants of the live feature: int codes for source, join right, playback
 * status, existence, permission type, member level, live type, live state and contest phase, plus
 * zero-padded string result codes and one mutable flag. The groups reuse the same small integers,
 * so PLAY_START, LIVE_STATE_NORMAL and LIVE_PERMISSION_ALL are all 1, and only the place a value
 * is read tells them apart.
 */
package com.pritedor.lifetree.main.center.live;

public class LiveConstants {

    /**
     * Not final: a process-wide switch that any code may set and every other reader then sees; it
     * is false again only when the class is loaded anew.
     */
    public static boolean EDIT_SUCC = false;

    /*直播或录播*/
    public static final int LIVE_VIDEO = 0;

    /*外部或自己*/
    public static final int FROM_SELF = 1;
    public static final int FROM_PEER = 2;


    /*直播加入权限*/
    public static final int JOIN_YES = 0;//可以加入
    public static final int JOIN_NO = 1;//不可以加入

    /*播放状态*/
    public static final int PLAY_START = 1;
    public static final int PLAY_STOP = 2;
    public static final int PLAY_INTERRUPT = 3;
    public static final int PLAY_ERROR = 4;


    public static final int STATUS_INEXISTENCE = 0;
    public static final int STATUS_EXIST = 1;

    public static final String STR_NO_PERMISSION = "您没有观看的权限";

    /*是否自己对讲*/
    public static final int IS_SELF_LIVE = 1;
    public static final int IS_NO_SELF_IVE = 0;


    /*权限类型*/
    public static final int LIVE_PERMISSION_ALL = 1;
    public static final int LIVE_PERMISSION_PSW = 2;
    public static final int LIVE_PERMISSION_PAY = 3;
    public static final int LIVE_PERMISSION_VIP = 4;
    public static final int LIVE_PERMISSION_NO = 5;
    public static final int LIVE_PERMISSION_TINY_PAY = 8;
    public static final int LIVE_PERMISSION_VIP_PAY = 7;
    public static final int LIVE_PERMISSION_NO_APPLY_TINY = 6;

    /*错误码00000正常 00001出错 00002密码错误 00003没支付 00004无权限 00005无开始 00006没申请小密 00007未支付vip 00008未支付小密*/
    /*错误码*/
    public static final String CODE_NORMAL = "00000";
    public static final String CODE_ERROR = "00001";
    public static final String CODE_PSW = "00002";
    public static final String CODE_PAY = "00003";
    public static final String CODE_NO_PERMISSSION = "00004";
    public static final String CODE_NO_START = "00005";
    public static final String CODE_NO_APPLY = "00006";
    public static final String CODE_VIP_PAY = "00007";
    public static final String CODE_APPLY_PAY = "00008";

    /*是否管理员 0普通、1管理员*/
    public static final int LEVEL_MEMBER = 0;
    public static final int LEVEL_LEADER = 1;

    /*直播睿问类型（1视频、2音频、3约教练）*/
    public static final int LIVE_TYPE_VIDEO = 1;
    public static final int LIVE_TYPE_VOICE = 2;
    public static final int LIVE_TYPE_COACH = 3;

    /*直播是否音频 （0不是，1是）*/
    public static final int LIVE_AUDIO = 1;

    /*睿问状态 1预约 2开始直播 3结束播放 4提前退出 5已开始 6回放*/
    public static final int LIVE_STATE_NORMAL = 1;
    public static final int LIVE_STATE_LIVEING = 2;
    public static final int LIVE_STATE_END = 3;
    public static final int LIVE_STATE_ADVANCE = 4;
    public static final int LIVE_STATE_LAUNCHED = 5;
    public static final int LIVE_STATE_PLAYBACK = 6;

    //竞赛
    public static final int CONTEST_NO = 0;     //非竞赛
    public static final int CONTEST_PREPARE = 1;    //预备
    public static final int CONTEST_ING = 2;    //竞赛中
    public static final int CONTEST_END = 3;    //竞赛结束
}
