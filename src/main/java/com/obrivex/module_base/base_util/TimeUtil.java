/*
 * Formats seconds as zero-padded minutes and seconds without rolling over into hours: 125 gives
 * "02:05" and 3600 gives "60:00".
 */
package com.obrivex.module_base.base_util;

import java.util.Locale;

public class TimeUtil {

    /**
     * 秒数显示为 mm:ss，负数按 0 显示
     */
    public static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
