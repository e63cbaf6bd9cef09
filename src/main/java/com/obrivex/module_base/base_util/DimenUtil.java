/*
 * Converts dp to pixels using the app's display density, adding 0.5 to round: 10 dp at density
 * 2.75 gives 28.
 */
package com.obrivex.module_base.base_util;

import com.obrivex.module_base.manager.AppContextHolder;

public class DimenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
