/*
 * Callbacks for a tap on an online-user row and for a tap on that row's remove button.
 */
package com.obrivex.room.ui.dialog;

import com.obrivex.module_base.base_api.res_data.RoomUserListBean;

public interface RoomUserListListener {
    void onUserClick(RoomUserListBean userInfo);

    void onRemoveClick(RoomUserListBean userInfo);
}
