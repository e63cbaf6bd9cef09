/*
 * Stand-in for the FloatingView library's SystemUtils (not served): a(context) is the status bar
 * height in pixels.
 */
package com.imuxuan.floatingview.a;

import android.content.Context;

public class b_2 {

    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
