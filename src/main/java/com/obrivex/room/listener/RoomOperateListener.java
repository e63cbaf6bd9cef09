package com.obrivex.room.listener;

/**
 * 成员操作：0 闭麦，1 开麦，2 设为管理员，3 取消管理员，4 抱上麦，5 抱下麦，6 移出房间，7 清除魅力值，8 麦位倒计时
 */
public interface RoomOperateListener {
    /**
     * type is one of the codes 0 to 8 listed in the interface comment.
     */
    void onOperate(int type);
}
