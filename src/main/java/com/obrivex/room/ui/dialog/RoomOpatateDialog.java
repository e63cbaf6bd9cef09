/*
 * Bottom sheet of member actions. It adds one text row per OPERATIONS label to the plain layout's
 * root, and each row reports its own index to RoomOperateListener.onOperate.
 */
package com.obrivex.room.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;
import com.obrivex.room.listener.RoomOperateListener;

/**
 * 对房间成员的操作菜单，第 i 项就是操作类型 i
 */
public class RoomOpatateDialog extends BaseBottomDialog {

    /**
     * The array order is the contract with the listener: index 6, the remove-from-room label,
     * reports type 6. Reordering the entries changes which action each type means.
     */
    private static final String[] OPERATIONS = {"闭麦", "开麦", "设为管理员", "取消管理员", "抱上麦", "抱下麦", "移出房间", "清除魅力值", "麦位倒计时"};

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
        for (int i = 0; i < OPERATIONS.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(OPERATIONS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            // A per-iteration copy, because the lambda cannot capture the changing loop variable
            // i.
            int type = i;
            // A tap leaves the sheet open and calls the listener without a null check.
            item.setOnClickListener(v -> listener.onOperate(type));
            ((ViewGroup) view).addView(item);
        }
    }
}
