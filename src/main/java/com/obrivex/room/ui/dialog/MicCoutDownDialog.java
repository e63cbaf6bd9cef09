/*
 * Bottom sheet that lets the user pick a 10, 30 or 60 second microphone countdown for one user and
 * sends the choice to the server for the current room. initView connects each time option to
 * requestCountDown. requestCountDown builds the request from the room held by RoomManager and the
 * stored userId, then shows the outcome in a toast. setUserId has to be called before a choice is
 * made, since requestCountDown reads the field at click time.
 */
package com.obrivex.room.ui.dialog;

import android.util.ArrayMap;
import android.view.View;

import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;

import java.util.Map;

public class MicCoutDownDialog extends BaseBottomDialog {

    private String userId = "";
    private int countDown;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_mic_cout_down;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tvTime10).setOnClickListener(v->{
            requestCountDown(10);
        });
        view.findViewById(R.id.tvTime30).setOnClickListener(v->{
            requestCountDown(30);
        });
        view.findViewById(R.id.tvTime60).setOnClickListener(v->{
            requestCountDown(60);
        });
        view.findViewById(R.id.tvCancle).setOnClickListener(v->{
            dismiss();
        });
    }

    /**
     * Returns without sending a request when RoomManager holds no room info, because the roomId
     * comes from that object. The argument is what gets sent as countDownSec, not the countDown
     * field, so clicking the 30 option sends countDownSec 30 whatever setCountDown stored.
     */
    public void requestCountDown(int countDown){
        if(RoomManager.getInstance().getRoomInfo()==null){
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("userId",userId);
        params.put("countDownSec",countDown);
        // The call is observed with this dialog as its owner.
        ApiClient.getService().setMicCountDown(RequestBodyFactory.create(params)).observe(this,new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
               ToastUtils.showShort(getContext(),"操作成功");
            }
            @Override
            public void onFail(String errorMessage) {
                // The base failure handling runs first, and then the server's message is shown as
                // a toast.
                super.onFail(errorMessage);
                ToastUtils.showShort(getContext(),errorMessage);
            }
        }));
    }


}
