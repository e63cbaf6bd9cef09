/*
 * setRoomId chooses the text and the colour in one call, so the two always change together, and
 * the special id wins whenever it is present.
 */
package com.obrivex.module_base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrivex.module_base.R;

/**
 * 房间号：有靓号时显示“靓 + 靓号”并高亮，否则显示“ID:房间号”
 */
public class LiangView extends AppCompatTextView {

    public LiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoomId(String roomId, String specialId) {
        // TextUtils.isEmpty counts both null and an empty string as no special id.
        boolean liang = !TextUtils.isEmpty(specialId);
        setText(liang ? "靓" + specialId : "ID:" + roomId);
        setTextColor(getResources().getColor(liang ? R.color.orange : R.color.text_grey));
    }
}
