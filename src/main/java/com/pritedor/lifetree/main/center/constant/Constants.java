/*
 * Holds shared constants: two base addresses, one ending in a code query parameter, plus integer
 * codes for list types, class fields to modify, live course review fields and VIP levels.
 */
package com.pritedor.lifetree.main.center.constant;

public class Constants {
    public static final String BASE_URL = "http://api.example/";
    public static final String BASE_SHERA_URL = "http://api.example/Wx/myQRCode?code=";

    //列表类型
    public static final int INVITE_LIST = 0x01;
    /**
     * The list-type, class-modification and VIP-level groups all reuse the values 1 to 4, so a
     * code only has meaning alongside its group.
     */
    public static final int SCORE_LIST = 0x02;
    public static final int THANK_LIST = 0x03;
    public static final int INCOME_LIST = 0x04;

    //修改班级：名称、简介、使命、口号
    public static final int MODIFICATION_CLASS_NAME = 0x01;
    public static final int MODIFICATION_CLASS_INTRODUCE = 0x02;
    public static final int MODIFICATION_CLASS_MISSION = 0x03;
    public static final int MODIFICATION_CLASS_SLOGAN = 0x04;

    // 课程审核分类（直播名称、直播简介、直播时间）
    public static final int LIVE_TITLE = 0x05;
    /**
     * The live review codes continue at 5 to 7 instead of restarting at 1.
     */
    public static final int LIVE_INTRODUCE = 0x06;
    public static final int LIVE_TIME = 0x07;


    //vip等级1大一年级 2大二年级 3大三年级4大四年级
    public static final int FRESHMEN = 0x01;
    public static final int SOPHOMORE_YEAR = 0x02;
    public static final int JUNIOR = 0x03;
    public static final int SENIOR = 0x04;
}
