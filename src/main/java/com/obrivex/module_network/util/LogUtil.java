/*
 * Writes debug messages under one fixed log tag; String.valueOf turns a null message into the text
 * null.
 */
package com.obrivex.module_network.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "obrivex";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
