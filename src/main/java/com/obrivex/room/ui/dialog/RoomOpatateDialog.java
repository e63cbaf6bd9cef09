package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;
import com.obrivex.room.listener.RoomOperateListener;

/**
 * 对房间成员的操作菜单
 */
public class RoomOpatateDialog extends BaseBottomDialog {

    private final String userId;
    private RoomOperateListener listener;

    public RoomOpatateDialog(String userId) {
        this.userId = userId;
    }

    public void setListener(RoomOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("成员操作");
    }
}
