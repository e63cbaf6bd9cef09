/*
 * Bottom sheet listing room-wide actions as plain text rows built in code and appended to the root
 * of the plain layout. Each row closes the sheet and then calls one MoreOperateListener method, so
 * eleven of the interface's methods are reachable from this menu. The broadcast row also keeps its
 * own on/off state inside the dialog.
 */
package com.obrivex.room.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 房间的更多操作菜单
 */
public class RoomMoreOperateDialog extends BaseBottomDialog {

    private MoreOperateListener listener;
    /**
     * Starts false, so the first menu shows "开启广播". The label is chosen only when the rows are
     * built.
     */
    private boolean broadcastOn;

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

    /**
     * 每个有实际处理的回调一项；选中后关闭菜单再回调
     */
    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("更多操作");
        // listener is used without a null check, so setListener must come before any tap.
        addItem(view, "清除公屏", () -> listener.onClearPublicScreen());
        addItem(view, "清除魅力值", () -> listener.onClearRoomCharm());
        addItem(view, "管理员", () -> listener.onManagerList());
        addItem(view, "发红包", () -> listener.onSendRedPacket());
        addItem(view, "游戏", () -> listener.onGameSelect());
        addItem(view, broadcastOn ? "关闭广播" : "开启广播", () -> {
            // Flipped before the callback so the listener receives the new state: starting from
            // false, a tap reports true.
            broadcastOn = !broadcastOn;
            listener.onBroadcastSwitch(broadcastOn);
        });
        addItem(view, "分享", () -> listener.onShare());
        addItem(view, "重置房间状态", () -> listener.onResetRoomState());
        addItem(view, "音效", () -> listener.onSoundEffect());
        addItem(view, "音乐", () -> listener.onMusic());
        addItem(view, "黑名单", () -> listener.onBlackList());
    }

    /**
     * The root view must be a ViewGroup for the cast to work, and padding is 20 px above and
     * below. Dismissing before running the action means the action runs after the sheet has been
     * asked to close.
     */
    private void addItem(View view, String title, Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 20, 0, 20);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        ((ViewGroup) view).addView(item);
    }
}
