/*
 * Static holder for the application context; getContext returns null until init runs, and init
 * keeps only the application context.
 */
package com.obrivex.module_base.manager;

import android.content.Context;

/**
 * 保存 Application 的 Context，供没有页面的地方使用
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
