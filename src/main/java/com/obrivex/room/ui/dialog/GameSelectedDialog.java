/*
 * Bottom sheet on the plain layout whose only view setup is the game-selection title. A
 * GameSelectListener for reporting a chosen GameItemBean can be attached through setListener.
 */
package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;
import com.obrivex.module_base.base_api.res_data.GameItemBean;

/**
 * 选择房间游戏
 */
public class GameSelectedDialog extends BaseBottomDialog {

    private GameSelectListener listener;

    public interface GameSelectListener {
        void onGameSelected(GameItemBean gameItemBean);
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("选择游戏");
    }
}
