/*
 * Asks the IM user service for one account's profile and maps its three outcomes onto the
 * two-method callback. On success the profile is passed through; a failure code arrives with a
 * fixed message; an exception arrives as code -1 with the exception's text.
 */
package com.obrivex.module_base.base_im.business.userinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 从 IM 取一个账号的用户资料
 */
public class ImUserInfoFetcher {

    public interface ImUserInfoCallback {
        void onSuccess(NimUserInfo userInfo);

        void onFaile(int code, String errorMsg);
    }

    public static void fetch(String account, ImUserInfoCallback callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(account).setCallback(new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFaile(code, "获取用户资料失败");
            }

            @Override
            public void onException(Throwable exception) {
                // String.valueOf turns the exception into text without throwing, even for a null
                // value.
                callback.onFaile(-1, String.valueOf(exception));
            }
        });
    }
}
