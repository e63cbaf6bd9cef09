/*
 * Gson model of a room, returned by RoomApi.getRoomDetail and by the three seat calls; it carries
 * identity, display text, my role, seats, seat countdowns and PK state. Only seatList has a
 * setter, so seat changes can be written onto the same object while the other fields stay as
 * parsed.
 */
package com.obrivex.module_base.base_api.res_data;

import java.util.List;

/**
 * 房间详情；role 是我在房间里的身份：0 房主，1 管理员，2 普通用户
 */
public class RoomInfo {

    private String roomId;
    private String specialId;
    private String title;
    private String cover;
    private String announcement;
    private String channelId;
    /**
     * 房间类型：1 派对，2 PK，3 个人，4 电台，5 个人相亲，6 多人相亲
     */
    private int roomType;
    private int role;
    private long hotValue;
    private int onlineCnt;
    private boolean like;
    private boolean secret;
    /**
     * Seat order and empty seats follow SeatListBean's rules; replace the list with setSeatList.
     */
    private List<SeatListBean> seatList;
    /**
     * Same element type as the list RoomViewCallback.showCountDown takes.
     */
    private List<Integer> seatCountDownList;
    private int pkStep;
    private int pkShowId;
    private long remainSec;
    /**
     * Indexed by side, as PkResultBean describes.
     */
    private List<PkResultBean> pkResult;

    public String getRoomId() {
        return roomId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRole() {
        return role;
    }

    public long getHotValue() {
        return hotValue;
    }

    public int getOnlineCnt() {
        return onlineCnt;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isSecret() {
        return secret;
    }

    public List<SeatListBean> getSeatList() {
        return seatList;
    }

    /**
     * Replaces the reference, so readers still holding the old list keep seeing it.
     */
    public void setSeatList(List<SeatListBean> seatList) {
        this.seatList = seatList;
    }

    public List<Integer> getSeatCountDownList() {
        return seatCountDownList;
    }

    public int getPkStep() {
        return pkStep;
    }

    public int getPkShowId() {
        return pkShowId;
    }

    public long getRemainSec() {
        return remainSec;
    }

    public List<PkResultBean> getPkResult() {
        return pkResult;
    }
}
