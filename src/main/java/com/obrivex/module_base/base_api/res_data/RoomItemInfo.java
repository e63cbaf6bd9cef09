/*
 * Read-only Gson model of one listed room; roomId is a String, as in RoomInfo, unlike the long
 * roomId in VisitorItemBean.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 房间列表里的一个房间
 */
public class RoomItemInfo {

    private String roomId;
    private String cover;
    private String ownerNickname;
    private String tagUrl;
    private boolean secret;

    public String getRoomId() {
        return roomId;
    }

    public String getCover() {
        return cover;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public boolean isSecret() {
        return secret;
    }
}
