/*
 * Stand-in for the ByteDance click tracker (an analytics service): onClick does nothing.
 */
package com.bytedance.applog.g;

import android.view.View;

public class a_2 {

    public static void onClick(View view) {
    }
}
