/*
 * Formats counts for display and derives IM account names from user ids.
 */
package com.obrivex.module_base.base_util;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * 一万以下原样显示，一万及以上显示为“1.2万”
     */
    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // 12345 becomes 1.2345, and the "0.#" pattern keeps one optional decimal, giving "1.2万";
        // 10000 gives "1万".
        return new DecimalFormat("0.#").format(number / 10000.0) + "万";
    }

    /**
     * 用户 id 对应的 IM 账号
     */
    public static String formatAccount(String userId) {
        return "im_" + userId;
    }
}
