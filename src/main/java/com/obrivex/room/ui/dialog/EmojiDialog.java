package com.obrivex.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.base_api.res_data.EmojiItemBean;
import com.obrivex.room.R;

/**
 * 表情面板
 */
public class EmojiDialog extends BaseBottomDialog {

    private EmojiSelectListener listener;

    public interface EmojiSelectListener {
        void onSelected(EmojiItemBean selectItem, int mode);
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("表情");
    }
}
