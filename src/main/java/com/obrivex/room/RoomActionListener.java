/*
 * Callbacks that a room Fragment uses to reach its host. Two are user actions, opening the gift
 * panel and closing the room, and four are room events that each carry one event bean. RoomAc is
 * the implementer in this code.
 */
package com.obrivex.room;

import com.obrivex.module_base.base_api.res_data.EnterRoomBean;
import com.obrivex.module_base.base_api.res_data.GiftAnimBean;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.gift.TopNotifyBean;

/**
 * 房间页交给宿主 Activity 的操作
 */
public interface RoomActionListener {
    void showGiftPanel();

    void onCloseClick();

    void onGiftAnim(GiftAnimBean animBean);

    void onTopNotify(TopNotifyBean notifyBean);

    void onEnterRoom(EnterRoomBean enterRoomBean);

    void onRedPacket(RoomRedpacketBean redpacketBean);
}
