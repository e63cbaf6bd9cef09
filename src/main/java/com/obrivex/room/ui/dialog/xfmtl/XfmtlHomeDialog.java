/*
 * Centred dialog on the plain layout whose view setup only sets the title to "XFMTL". It has no
 * listener and loads no data.
 */
package com.obrivex.room.ui.dialog.xfmtl;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.room.R;

/**
 * XFMTL 玩法首页
 */
public class XfmtlHomeDialog extends BaseCenterDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("XFMTL");
    }
}
