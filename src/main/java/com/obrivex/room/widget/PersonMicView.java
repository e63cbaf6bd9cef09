/*
 * Mic seat layout for the personal room, using TyMicView's behaviour unchanged.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人房的麦位
 */
public class PersonMicView extends TyMicView {

    public PersonMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
