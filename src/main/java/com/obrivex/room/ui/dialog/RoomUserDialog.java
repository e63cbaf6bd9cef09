package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 房间在线用户
 */
public class RoomUserDialog extends BaseBottomDialog {

    private int onlineCount;
    private RoomUserListListener listener;

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setListener(RoomUserListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("在线用户");
    }
}
