/*
 * Confirm dialog for joining a round. It shows the coin cost that the caller passes through
 * showCostCoin, and on confirm it posts the join request. A successful join dismisses the dialog
 * and sets the joined flag, which makes QtghHomeDialog join directly on later taps. A failure
 * shows the server message in a toast and leaves the dialog open.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.base_util.NetworkConfigUtil;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;

public class QtghJoinDialog extends BaseCenterDialog {

    private ImageView joinButton;
    private ImageView cancelButton;
    private TextView numberText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qtgh_join;
    }

    @Override
    public void initView(View view) {

        joinButton = view.findViewById(R.id.ivJoin);
        cancelButton = view.findViewById(R.id.ivCancel);
        numberText = view.findViewById(R.id.tvNumber);

        joinButton.setOnClickListener(v -> {
            requestJoin();
        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

    }

    /**
     * Requires initView to have run, because numberText is found there. For example, 100 shows
     * "100金币".
     */
    public void showCostCoin(int coin) {
        numberText.setText(coin + "金币");
    }

    /**
     * Posts an empty body, the same request that QtghHomeDialog sends for a direct join.
     */
    private void requestJoin(){
        ArrayMap<String, Object> body = new ArrayMap<>();
        ApiClient.getService().joinQtgh(RequestBodyFactory.create(body))
                .observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // The dismiss and the joined flag both happen only on success, so a failed
                        // join can be retried from this same dialog.
                        dismiss();
                        NetworkConfigUtil.setQtghJoined(true);
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils.showShort(getContext(),errorMessage);
                    }

                    @Override
                    public void onErrorCode(int code, String msg) {
                        super.onErrorCode(code, msg);
                    }
                }));
    }
}
