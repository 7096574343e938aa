package com.pritedor.imlibs.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间标签. Timestamps are IM message timestamps in seconds.
 */
public class DateUtils {

    /**
     * Messages closer than this share one time label.
     */
    private static final long INTERVAL_IN_SECONDS = 5 * 60;

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日 HH:mm", else "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(long seconds) {
        Date date = new Date(seconds * 1000);
        Calendar msg = Calendar.getInstance();
        msg.setTime(date);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (msg.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && msg.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (msg.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * True when the two timestamps (seconds) are less than five minutes apart.
     */
    public static boolean isCloseEnoughSecond(long seconds1, long seconds2) {
        return Math.abs(seconds1 - seconds2) < INTERVAL_IN_SECONDS;
    }
}
