/*
 * Bottom sheet for a tapped empty or locked mic seat, titled with the seat number and lock state.
 * Its up-mic item closes the sheet and then calls MicOperateListener.onUpMic; cancel only closes
 * the sheet.
 */
package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 空麦位或锁定麦位的菜单
 */
public class OpatateMicDialog extends BaseBottomDialog {

    private final boolean locked;
    /**
     * Shown in the title: locked seat 3 gives "3号麦（已锁定）", and unlocked seat 3 gives "3号麦".
     */
    private final int seatIndex;
    private MicOperateListener listener;

    public interface MicOperateListener {
        void onLockSeat();

        void onUpMic();
    }

    public OpatateMicDialog(boolean locked, int seatIndex) {
        this.locked = locked;
        this.seatIndex = seatIndex;
    }

    public void setListener(MicOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_opatate_mic;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(seatIndex + "号麦" + (locked ? "（已锁定）" : ""));
        view.findViewById(R.id.tvUpMic).setOnClickListener(v -> {
            dismiss();
            // The listener is called without a null check, so setListener must be called before
            // the sheet is shown.
            listener.onUpMic();
        });
        view.findViewById(R.id.tvCancle).setOnClickListener(v -> dismiss());
    }
}
