/*
 * Centered dialog that posts packageId to RoomApi.openRedPacket when the open button is tapped,
 * then writes the returned coin amount into tvResult. setPackageId must be called before the tap,
 * because the field is read at click time, not in initView.
 */
package com.obrivex.module_base.base_dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.R;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;

import java.util.Map;

/**
 * 拆红包：点“开”向服务器领取，结果显示在红包上
 */
public class OpenRedPackDialog extends BaseCenterDialog {

    private String packageId;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_red_pack;
    }

    @Override
    public void initView(View view) {
        TextView result = view.findViewById(R.id.tvResult);
        // Each tap sends its own request.
        view.findViewById(R.id.tvOpen).setOnClickListener(v -> {
            Map<String, Object> params = new ArrayMap<>();
            params.put("packageId", packageId);
            // The dialog is the lifecycle owner, so a reply arriving after it is destroyed is
            // dropped; failures go through CommonBaseObserver's error path, since only onSuccess
            // is overridden.
            ApiClient.getRoomApi().openRedPacket(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Integer>>() {
                @Override
                public void onSuccess(ApiResponse<Integer> res) {
                    result.setText("恭喜获得 " + res.getData() + " 金币");
                }
            }));
        });
    }
}
