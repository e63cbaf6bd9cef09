/*
 * Base activity: subclasses give a layout id and override the two empty init hooks, and onCreate
 * fixes the order they run in.
 */
package com.obrivex.module_base.base_ac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 页面基类：设置布局、绑定控件，然后依次调用 initViews、initData
 */
public abstract class BaseAc extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, since ButterKnife finds the bound views in the layout just
        // set.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public void initViews() {
    }

    public void initData() {
    }
}
