/*
 * Turns a millisecond timestamp into a relative Chinese label. It checks the gap to now first and
 * calendar days second.
 */
package com.obrivex.module_base.base_im.common.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /**
     * 距现在的时间：刚刚、N分钟前、N小时前、昨天，更早显示日期；withTime 为 true 时昨天和日期后面带上时分
     */
    public static CharSequence format(long time, boolean withTime) {
        long diff = System.currentTimeMillis() - time;
        // A timestamp in the future gives a negative gap and also lands here.
        if (diff < 60_000L) {
            return "刚刚";
        }
        if (diff < 3_600_000L) {
            // Integer division, so a 150-second gap gives 2 minutes.
            return diff / 60_000L + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        // Checked by calendar day, not by 24 hours. At 00:30, a time from 23:00 yesterday is 90
        // minutes old, so it skips this branch and shows 昨天.
        if (sameDay(then, today)) {
            return diff / 3_600_000L + "小时前";
        }
        String hm = withTime ? " " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time)) : "";
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return "昨天" + hm;
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time)) + hm;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
