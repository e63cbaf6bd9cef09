/*
 * Plain Dialog that inflates dialog_confirm in its constructor and keeps its four text views, so
 * the setters work right after construction. Button listeners are attached as given, and a click
 * closes the dialog only if the listener calls dismiss.
 */
package com.obrivex.module_base.base_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.R;

/**
 * 通用确认弹窗：标题、内容、确定和取消两个按钮
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView messageText;
    private final TextView positiveText;
    private final TextView negativeText;

    public ConfirmDialog(Context context) {
        super(context);
        // The content must be set before the lookups, or findViewById returns null.
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.tvTitle);
        messageText = findViewById(R.id.tvMessage);
        positiveText = findViewById(R.id.tvPositive);
        negativeText = findViewById(R.id.tvNegative);
    }

    /**
     * Overloads Dialog.setTitle for String and writes to the layout's title view instead of the
     * window title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText.setText(text);
        positiveText.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText.setText(text);
        negativeText.setOnClickListener(listener);
    }
}
