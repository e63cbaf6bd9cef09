/*
 * Mic seat layout for the personal blind-date room, using TyMicView's behaviour unchanged.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人相亲房的麦位
 */
public class PersonBlindMicView extends TyMicView {

    public PersonBlindMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
