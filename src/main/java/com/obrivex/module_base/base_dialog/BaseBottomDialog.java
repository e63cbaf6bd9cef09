/*
 * Bottom-anchored variant of BaseDialog; only the window placement changes, and it is set after
 * the base class has restored the root view's params.
 */
package com.obrivex.module_base.base_dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出、占满宽度的弹窗
 */
public abstract class BaseBottomDialog extends BaseDialog {

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
