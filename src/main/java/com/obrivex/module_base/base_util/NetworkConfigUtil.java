/*
 * Reports whether the active network is connected, and keeps one boolean flag in the private
 * "network_config" preferences file. Both rely on AppContextHolder having been initialised.
 */
package com.obrivex.module_base.base_util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrivex.module_base.manager.AppContextHolder;

public class NetworkConfigUtil {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null and this counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 是否参加过一次接龙；参加过之后再点参加不再弹确认框
     */
    public static boolean isQtghJoined() {
        return prefs().getBoolean("qtgh_joined", false);
    }

    public static void setQtghJoined(boolean joined) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs().edit().putBoolean("qtgh_joined", joined).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("network_config", Context.MODE_PRIVATE);
    }
}
