package com.obrivex.module_base.base_dialog;

/**
 * 居中显示的弹窗
 */
public abstract class BaseCenterDialog extends BaseDialog {
}
