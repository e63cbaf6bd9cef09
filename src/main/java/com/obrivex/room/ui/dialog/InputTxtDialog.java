/*
 * Bottom sheet with a text field and a send button. A tap on send closes the sheet and hands the
 * typed text to an OnSendListener.
 */
package com.obrivex.room.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.room.R;

/**
 * 公屏输入框：发送后关闭
 */
public class InputTxtDialog extends BaseBottomDialog {

    private EditText inputText;
    private OnSendListener listener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_txt;
    }

    @Override
    public void initView(View view) {
        inputText = view.findViewById(R.id.etInput);
        view.findViewById(R.id.tvSend).setOnClickListener(v -> {
            String text = inputText.getText().toString();
            // Empty or whitespace-only input is ignored and the sheet stays open. Otherwise the
            // untrimmed text is sent.
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            dismiss();
            listener.onSend(text);
        });
    }

    /**
     * Requires initView to have run, since inputText is null before that. The cursor is moved to
     * the end of the new text.
     */
    public void setDefaultText(String text) {
        inputText.setText(text);
        inputText.setSelection(text.length());
    }
}
