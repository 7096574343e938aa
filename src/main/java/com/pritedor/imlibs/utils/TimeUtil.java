/*
 * Turns a timestamp in seconds into a short relative label, testing ranges from the most recent
 * outward and returning at the first match.
 */
package com.pritedor.imlibs.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间文字, for timestamps in seconds: 刚刚, N分钟前, HH:mm (today), 昨天, M月d日, yyyy-MM-dd.
 * A timestamp of 0 or less gives "".
 */
public class TimeUtil {

    public static String getTimeStr(Context context, long seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Negative for timestamps ahead of the device clock, which skips both relative labels and
        // falls through to the calendar checks.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff >= 0 && diff < 60) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60) {
            // Integer division floors the minutes: 150 s ago gives "2分钟前".
            return diff / 60 + "分钟前";
        }
        Date date = new Date(seconds * 1000);
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Compared by year and day of year, so 31 Dec counts as yesterday on 1 Jan; that is why
        // this runs before the year check.
        if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        // Same year here, so 0 means today but over an hour ago; any other day this year, future
        // days included, gets M月d日.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
    }
}
