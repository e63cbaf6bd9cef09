/*
 * Read-only Gson model from AccountService.getUserInfo; userId and userType are strings, so
 * compare them as text.
 */
package com.obrivex.module_base.base_api.res_data;

public class UserInfo {

    private String userId;
    private String nickname;
    private String avatar;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserType() {
        return userType;
    }
}
