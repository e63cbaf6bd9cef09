/*
 * Opens a screen built on the shared plain layout, with only its title set. start needs only a
 * Context and passes no extras.
 */
package com.obrivex.room.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obrivex.module_base.base_ac.BaseAc;
import com.obrivex.room.R;

/**
 * 发红包
 */
public class SendRedPacketAc extends BaseAc {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SendRedPacketAc.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_plain;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvDialogTitle)).setText("发红包");
    }
}
