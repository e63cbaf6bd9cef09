/*
 * Stand-in for the ByteDance click tracker (an analytics service): onClick does nothing.
 */
package com.bytedance.applog.tracker;

import android.view.View;

public class Tracker {

    public static void onClick(View view) {
    }
}
