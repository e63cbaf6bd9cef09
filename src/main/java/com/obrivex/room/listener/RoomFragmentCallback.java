package com.obrivex.room.listener;

import com.obrivex.module_base.RoomViewCallback;

/**
 * 房间页回调，麦位点击由它转给房间页
 */
public interface RoomFragmentCallback extends RoomViewCallback {
}
