/*
 * Callbacks from a user info dialog; four of them pass the UserInfo being shown, and onDownMic
 * takes no argument.
 */
package com.obrivex.room.listener;

import com.obrivex.module_base.base_api.res_data.UserInfo;

public interface UserInfoDialogListener {
    void onMoreOperate(UserInfo userInfo);

    void onUserAction(UserInfo userInfo);

    void onSendGift(UserInfo userInfo);

    void onDownMic();

    void onClearCharm(UserInfo userInfo);
}
