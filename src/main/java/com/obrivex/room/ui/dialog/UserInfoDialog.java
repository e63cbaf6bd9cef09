package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;
import com.obrivex.room.listener.UserInfoDialogListener;

/**
 * 用户资料卡，用户 id 在参数 "userId" 里
 */
public class UserInfoDialog extends BaseBottomDialog {

    private UserInfoDialogListener listener;

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("用户资料");
    }
}
