/*
 * Mic seat layout for the radio room, using TyMicView's behaviour unchanged.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 电台房的麦位
 */
public class RadioMicView extends TyMicView {

    public RadioMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
