/*
 * Every page opening goes through start, which adds FLAG_ACTIVITY_NEW_TASK because it launches
 * from the application context rather than from an Activity. In-app pages are addressed by the
 * custom route action with a "router" extra. Web addresses go out as a plain view intent.
 */
package com.obrivex.module_base.base_util;

import android.content.Intent;
import android.net.Uri;

import com.obrivex.module_base.manager.AppContextHolder;

/**
 * 页面路由：其它模块的页面用路由 Intent 打开，网页交给浏览器
 */
public class NavigationUtils {

    public static final String ACTION_ROUTE = "com.obrivex.action.ROUTE";

    public static void openWeb(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void navigate(String router) {
        start(new Intent(ACTION_ROUTE).putExtra("router", router));
    }

    /**
     * 按名字打开的页面，例如首充页 "first"
     */
    public static void openPage(String page) {
        navigate(page);
    }

    /**
     * 用户主页，带上用户 id
     */
    public static void openUserInfo(String userId) {
        start(new Intent(ACTION_ROUTE).putExtra("router", "user/info").putExtra("userId", userId));
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
