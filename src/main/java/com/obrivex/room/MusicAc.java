/*
 * Opens a screen built on the shared plain layout, with only its title text set. start launches it
 * from a Context and passes no extras.
 */
package com.obrivex.room;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obrivex.module_base.base_ac.BaseAc;

/**
 * 音乐盒
 */
public class MusicAc extends BaseAc {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicAc.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_plain;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvDialogTitle)).setText("音乐盒");
    }
}
