package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 房间的更多操作菜单
 */
public class RoomMoreOperateDialog extends BaseBottomDialog {

    private MoreOperateListener listener;

    public interface MoreOperateListener {
        void onClearPublicScreen();

        void onRoomBackground();

        void onClearRoomCharm();

        void onManagerList();

        void onSendRedPacket();

        void onGameSelect();

        void onHostControl();

        void onBroadcastSwitch(boolean checked);

        void onShare();

        void onRoomSkin();

        void onGuardJoinTip();

        void onUserLimit();

        void onResetRoomState();

        void onAntiHarassment();

        void onSoundEffect();

        void onMusic();

        void onReport();

        void onPlaymateSetting();

        void onRoomLock();

        void onGameOrder();

        void onRoomMode();

        void onRoomInfoEdit();

        void onMicMode();

        void onSelectType(int type);

        void onBlackList();
    }

    public void setListener(MoreOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("更多操作");
    }
}
