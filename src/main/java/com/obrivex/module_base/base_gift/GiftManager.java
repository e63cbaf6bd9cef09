/*
 * Process-wide singleton that keeps the gift panel's chosen recipient and the seat list it picks
 * from; both are plain references set and read by callers, with no copying, validation or change
 * notification.
 */
package com.obrivex.module_base.base_gift;

import com.obrivex.module_base.base_api.res_data.SeatListBean;

import java.util.List;

/**
 * 送礼面板的状态：指定的收礼人（为空时从麦上用户里选）和当前麦位
 */
public class GiftManager {

    private static final GiftManager INSTANCE = new GiftManager();

    private SeatListBean targetUser;
    private List<SeatListBean> seatList;

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    public void setTargetUser(SeatListBean targetUser) {
        this.targetUser = targetUser;
    }

    public void setSeatList(List<SeatListBean> seatList) {
        this.seatList = seatList;
    }

    public SeatListBean getTargetUser() {
        return targetUser;
    }

    public List<SeatListBean> getSeatList() {
        return seatList;
    }
}
