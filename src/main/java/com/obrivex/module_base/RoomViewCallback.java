/*
 * Callback contract for a room screen: onSeatClick reports a tap from the view itself, while the
 * other four methods receive seat, microphone, countdown and per-user seat updates.
 */
package com.obrivex.module_base;

import android.view.View;

import com.obrivex.module_base.base_api.res_data.SeatListBean;

import java.util.List;

/**
 * 房间界面：麦位点击，以及 RoomManager 推送的麦位、麦克风状态和倒计时
 */
public interface RoomViewCallback {

    void onSeatClick(View view, SeatListBean item, int index);

    void onSeatListUpdate(List<SeatListBean> data);

    /**
     * open 大于 0 表示麦克风已打开
     */
    void onMicStatusChanged(int open);

    void showCountDown(List<Integer> data);

    void updateSeatByUser(String uid, String userName);
}
