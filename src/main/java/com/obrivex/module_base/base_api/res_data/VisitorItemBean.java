/*
 * One row of MineApi.getVisitorList; the same class serves all three list types, so either the
 * user fields or the room fields may stay unset depending on the type asked for. Ids here are
 * long, unlike the String ids in RoomInfo.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 访客记录：谁看过我、我看过谁是用户，房间足迹是房间
 */
public class VisitorItemBean {

    private long userId;
    private String avatar;
    private String nickname;
    private String signature;
    private int visitTimes;
    /**
     * 最近一次访问的时间，毫秒
     */
    private long lastVisitTime;
    private long roomId;
    private String roomCover;
    private String roomTitle;

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getVisitTimes() {
        return visitTimes;
    }

    /**
     * Pass it straight to new java.util.Date(...), or divide by 1000 for seconds.
     */
    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomTitle() {
        return roomTitle;
    }
}
