/*
 * One timestamp is shared by every caller, and each call overwrites it, even a rejected one.
 * Steady taps less than 500 ms apart therefore keep being rejected.
 */
package com.obrivex.module_base.base_util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500 毫秒时返回 true，这次点击应忽略
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
