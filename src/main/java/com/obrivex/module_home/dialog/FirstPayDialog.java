/*
 * Centered top-up dialog. Tapping the pay image asks NavigationUtils to open the page keyed
 * "first", and tapping the close image dismisses the dialog. A touch outside the dialog does not
 * cancel it.
 */
package com.obrivex.module_home.dialog;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_home.R;

public class FirstPayDialog extends BaseCenterDialog implements View.OnClickListener {
    private ImageView payImage;
    private ImageView closeImage;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_first_pay;
    }

    @Override
    public void initView(View view) {
        payImage = view.findViewById(R.id.ivPay);
        closeImage = view.findViewById(R.id.ivClose);
        // Both images share this dialog as their listener, so onClick tells them apart by view id.
        payImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        // The pay tap leaves the dialog on screen; only the close image dismisses it.
        if (id == R.id.ivPay) {// 去充值
            NavigationUtils.openPage("first");
        } else if (id == R.id.ivClose) {// 关闭
            dismiss();
        }
    }
}
