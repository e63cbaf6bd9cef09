/*
 * Read-only Gson row from RoomApi.getCharmValueList; userId and charmValue are long, unlike the
 * String user ids in RoomUserListBean.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 给某人贡献魅力值的用户
 */
public class CharmValueListItem {

    private long userId;
    private String avatar;
    private String nickname;
    private long charmValue;

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCharmValue() {
        return charmValue;
    }
}
