/*
 * Bottom sheet on the plain layout whose view setup sets only the contribution-ranking title. No
 * ranking data is loaded in this class.
 */
package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 房间贡献榜
 */
public class RoomRankDialog extends BaseBottomDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("贡献榜");
    }
}
