package com.obrivex.module_base.base_api.res_data;

public class RoomUserListBean {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
