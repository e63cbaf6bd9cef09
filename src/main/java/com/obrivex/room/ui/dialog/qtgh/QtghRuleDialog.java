/*
 * Centred dialog on the plain layout whose view setup only sets the word-chain rules title. It has
 * no listener and loads no data.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.room.R;

/**
 * 接龙规则
 */
public class QtghRuleDialog extends BaseCenterDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("接龙规则");
    }
}
