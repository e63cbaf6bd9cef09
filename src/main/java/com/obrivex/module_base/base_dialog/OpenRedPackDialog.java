package com.obrivex.module_base.base_dialog;

import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.R;

/**
 * 拆红包
 */
public class OpenRedPackDialog extends BaseCenterDialog {

    private String packageId;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("红包");
    }
}
