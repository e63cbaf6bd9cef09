/*
 * Mic seat layout for the group blind-date room, using TyMicView's behaviour unchanged.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多人相亲房的麦位
 */
public class GounpBlindMicView extends TyMicView {

    public GounpBlindMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
