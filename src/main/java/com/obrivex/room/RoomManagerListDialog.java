package com.obrivex.room;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.ui.dialog.RoomUserListListener;

/**
 * 房间管理员列表
 */
public class RoomManagerListDialog extends BaseBottomDialog {

    private RoomUserListListener listener;

    public void setListener(RoomUserListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("管理员");
    }
}
