/*
 * Stand-in for the NetEase IM SDK (its served version lacks these members, and it needs NetEase's
 * servers): a plain in-process chat room. getService hands out one instance of each service.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(ChatRoomService.class, new ChatRoomService());
        SERVICES.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
        SERVICES.put(UserService.class, new UserService());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        // A service not put here gives null, unlike the SDK.
        return (T) SERVICES.get(service);
    }
}
