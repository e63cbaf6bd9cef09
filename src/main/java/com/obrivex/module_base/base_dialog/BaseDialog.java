/*
 * Base DialogFragment that inflates getLayoutId(), binds views with ButterKnife and calls initView
 * once the view exists. The root's inflated params are saved and put back in onStart, after the
 * dialog is shown. Both cancel hooks are read only when the dialog is built.
 */
package com.obrivex.module_base.base_dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 弹窗基类：加载布局、绑定控件后调用 initView；showDialog 同步显示，之后即可设置控件；弹窗保持布局给的大小
 */
public abstract class BaseDialog extends DialogFragment {

    private Unbinder unbinder;
    private ViewGroup.LayoutParams rootParams;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public boolean isCancelOnTouchOutside() {
        return true;
    }

    public boolean isCancelOnBackPressed() {
        return true;
    }

    public void showDialog(FragmentManager manager) {
        // Skips a second show of the same instance, because adding an already-added fragment
        // throws IllegalStateException.
        if (isAdded()) {
            return;
        }
        // The tag is the simple class name, so all instances of one class share it.
        showNow(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 没有父布局时根布局的宽高会丢失，借一个 FrameLayout 读出布局里的宽高
        View view = inflater.inflate(getLayoutId(), container != null ? container : new FrameLayout(inflater.getContext()), false);
        rootParams = view.getLayoutParams();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setLayoutParams(rootParams);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside());
        // Returning true consumes the key, so Back is swallowed only when isCancelOnBackPressed is
        // false; other keys pass on.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !isCancelOnBackPressed());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
