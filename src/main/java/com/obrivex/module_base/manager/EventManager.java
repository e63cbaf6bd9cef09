/*
 * Singleton that only writes each event, action and label to the debug log, joined by spaces; null
 * parts print as "null".
 */
package com.obrivex.module_base.manager;

import com.obrivex.module_network.util.LogUtil;

/**
 * 埋点事件
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event, String action, String label) {
        LogUtil.d("event " + event + " " + action + " " + label);
    }
}
