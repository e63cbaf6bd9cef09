/*
 * A bottom dialog that uses a shared plain layout; its only set-up is writing the title text into
 * tvDialogTitle.
 */
package com.obrivex.module_msg;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.tm.module_msg.R;

/**
 * 私信会话列表
 */
public class ConversationDialog extends BaseBottomDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("消息");
    }
}
