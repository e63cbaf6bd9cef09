/*
 * RecyclerView subclass for the public-screen message list. It adds only the two-argument
 * constructor used when inflating from XML.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 公屏消息列表
 */
public class ChatLineRecyclerView extends RecyclerView {

    public ChatLineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
