/*
 * Stand-in for the NetEase IM SDK's UserService (with UserServiceObserve's observer): the IM users
 * known to the in-process IM server; a user put again tells the observers, as a profile update.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final List<Observer<List<NimUserInfo>>> observers = new ArrayList<>();

    /** An IM user as the IM server holds it; the observers hear of it. */
    public void putUser(NimUserInfo info) {
        users.put(info.getAccount(), info);
        for (Observer<List<NimUserInfo>> observer : new ArrayList<>(observers)) {
            observer.onEvent(Collections.singletonList(info));
        }
    }

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public InvocationFuture<NimUserInfo> fetchUserInfo(String account) {
        NimUserInfo info = users.get(account);
        return new InvocationFuture<>(info, info == null ? 404 : 200);
    }
}
