/*
 * Stand-in for the NetEase IM SDK's UserService: the IM users known to the in-process IM server.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** An IM user as the IM server holds it. */
    public void putUser(String account, NimUserInfo info) {
        users.put(account, info);
    }

    public InvocationFuture<NimUserInfo> fetchUserInfo(String account) {
        NimUserInfo info = users.get(account);
        return new InvocationFuture<>(info, info == null ? 404 : 200);
    }
}
