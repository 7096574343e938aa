/*
 * Turns epoch timestamps, given as decimal strings or longs, into local-time date strings, Chinese
 * relative phrases such as "3天前", and whole day or minute counts. Apart from getStringDataMilli,
 * the string timestamps that affect a result are read as epoch seconds and multiplied by 1000.
 * Each formatter creates its own SimpleDateFormat in the default time zone, so calls share no
 * state. The relative-time methods and the getCurrent getters compare against or read the current
 * clock. A null, empty or non-numeric string makes the parsing methods throw
 * NumberFormatException; getStringYMD(String) is the exception and returns "".
 */
package com.pritedor.lifetree.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * Builds an "N unit 前" phrase from the time elapsed since a seconds timestamp. It shows only
     * the whole count of the largest unit reached: 30-day months, weeks, days, hours, minutes or
     * seconds.
     */
    public static String getTimeStrByLong(String longStr) {
        Calendar calendar = new GregorianCalendar();
        Date date = calendar.getTime();
        Long clv = date.getTime();

        Long olv = Long.valueOf(longStr);
        calendar.setTimeInMillis(olv);
        Date date2 = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sdf.format(date2);

        // Example: a timestamp 5400 seconds ago gives 5400000 ms, which is at least one hour, and
        // 5400000/3600000 = 1, so the result is "1小时前". A gap under one second, or a future
        // timestamp, matches no branch and returns "".
        Long belv = clv - olv * 1000;

        String retStr = "";
        Long daylong = Long.valueOf("86400000");
        Long hourlong = Long.valueOf("3600000");
        Long minlong = Long.valueOf("60000");
        Long seclong = Long.valueOf("1000");

        Long temp;
        // A month is fixed at 30 days, so 45 days ago gives "1月前" and 29 days ago gives "4周前".
        if (belv >= daylong * 30) {
            temp = belv / (daylong * 30);
            retStr += temp + "月";
            temp = belv % (daylong * 30);
            retStr += "前";
        } else if (belv >= daylong * 7) {
            temp = belv / (daylong * 7);
            retStr += temp + "周";
            temp = belv % (daylong * 7);
            retStr += "前";
        } else if (belv >= daylong) {
            temp = belv / daylong;
            retStr += temp + "天";
            temp = belv % daylong;
            retStr += "前";
        } else if (belv >= hourlong) {
            temp = belv / hourlong;
            retStr += temp + "小时";
            temp = belv % hourlong;
            retStr += "前";
        } else if (belv >= minlong) {
            temp = belv / minlong;
            retStr += temp + "分钟";
            retStr += "前";
        } else if (belv >= seclong) {
            temp = belv / seclong;
            retStr += temp + "秒";
            retStr += "前";
        }

        return retStr;

    }

    /**
     * 时间毫秒值转字符串
     *
     * @param strMis
     * @return
     */
    public static String getStringDataMilli(String strMis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This is the only formatter that takes milliseconds directly, with no multiplication by
        // 1000.
        return format.format(new Date(Long.parseLong(strMis)));
    }

    /**
     * 时间秒值转字符串
     *
     * @param strSecond
     * @return
     */
    public static String getStringDataSecond(String strSecond) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(Long.parseLong(strSecond) * 1000));
    }

    /**
     * 获取年月日
     *
     * @param strMis
     * @return
     */
    public static String getStringYMD(String strMis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // An empty or null string returns "" instead of throwing, unlike the other string
        // formatters.
        return TextUtils.isEmpty(strMis) ? "" : format.format(new Date(Long.parseLong(strMis) * 1000));
    }

    public static String getStringYMD(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取年月日时分
     *
     * @param strMis
     * @return
     */
    public static String getStringYMDHM(String strMis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(Long.parseLong(strMis) * 1000));
    }

    /**
     * 获取年月日时分
     *
     * @param date
     * @return
     */
    public static String getStringYMDHM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 获取今天日期
     *
     * @return
     */
    public static int getCurrentDay() {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return Integer.parseInt(format.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 获取当前月份
     *
     * @return
     */
    public static int getCurrentMonth() {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        // Subtracting 1 gives a 0-based month that matches Calendar.MONTH, so March returns 2.
        return Integer.parseInt(format.format(new Date(System.currentTimeMillis()))) - 1;
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getCurrentYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return Integer.parseInt(format.format(new Date(System.currentTimeMillis())));
    }


    public static int getDay(long time) {
        // The time is in seconds, so 90000 seconds is 90000000 ms, which divided by 86400000 gives
        // 1. Division truncates, so partial days are dropped.
        long day = 1000 * time / (24 * 60 * 60 * 1000);
        return (int) day;
    }

    public static int getMinute(long timestamp) {
        // Example: 125 seconds gives 125000/60000 = 2, and the remaining seconds are dropped.
        long minute = 1000 * timestamp / (60 * 1000);
        return (int) minute;
    }

    /**
     * 获取距离某个时间的时间差
     * @param starTime
     * @return
     */
    public static int beginDate(String starTime) {

        /**
         * 切记，这里要转成float类型，不然得出的结果都是0
         */
        long now = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        // Formatting with an "HH" pattern and parsing it back drops minutes and seconds, so the
        // start is rounded down to its hour in local time.
        String d = sdf.format(Long.valueOf(starTime)*1000);
        /**
         * 前一个是结束时间，后一个是开始时间
         */
        Long begin = null;
        try {
            begin = sdf.parse(d).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // b is positive when the start is in the future and negative once it has passed.
        long b = begin - now;

        float f = (float) (b * 1.0 / 60 / 60 / 24 / 1000);

        double days = b * 1.0 / 60 / 60 / 24 / 1000;
        // 向上取整
        return (int) Math.ceil(days);
    }

    /**
     * 获取距离开始的时间
     * @param longStr
     * @return
     */
    public static String getTimeStrToBegin(String longStr){
        // Uses the same unit ladder as getTimeStrByLong, but measures time until a future seconds
        // timestamp and adds no "前" suffix. A past time, or one under a second away, gives "".
        Calendar calendar = new GregorianCalendar();
        Date date = calendar.getTime();
        Long clv = date.getTime();

        Long olv = Long.valueOf(longStr);
        calendar.setTimeInMillis(olv);
        Date date2 = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sdf.format(date2);

        // Example: a start 3 days and 5 hours away is at least 86400000 ms but under a week, so
        // the result is "3天".
        Long belv = olv * 1000 - clv;

        String retStr = "";
        Long daylong = Long.valueOf("86400000");
        Long hourlong = Long.valueOf("3600000");
        Long minlong = Long.valueOf("60000");
        Long seclong = Long.valueOf("1000");

        Long temp;
        if (belv >= daylong * 30) {
            temp = belv / (daylong * 30);
            retStr += temp + "月";
            temp = belv % (daylong * 30);
        } else if (belv >= daylong * 7) {
            temp = belv / (daylong * 7);
            retStr += temp + "周";
            temp = belv % (daylong * 7);
        } else if (belv >= daylong) {
            temp = belv / daylong;
            retStr += temp + "天";
            temp = belv % daylong;
        } else if (belv >= hourlong) {
            temp = belv / hourlong;
            retStr += temp + "小时";
            temp = belv % hourlong;
        } else if (belv >= minlong) {
            temp = belv / minlong;
            retStr += temp + "分钟";
        } else if (belv >= seclong) {
            temp = belv / seclong;
            retStr += temp + "秒";
        } else {
            retStr="";
        }
        return retStr;

    }


}
