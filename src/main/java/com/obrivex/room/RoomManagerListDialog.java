/*
 * Opens a bottom sheet listing the current room's administrators. initView sends the room id as a
 * JSON body and observes the returned LiveData with the dialog as lifecycle owner. Inside
 * onSuccess it builds a RoomUserAdapter from the flag true and the listener. That listener is read
 * only when the adapter is built, so setListener must be called before the response arrives to
 * take effect.
 */
package com.obrivex.room;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.RoomUserListBean;
import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.ui.adapter.RoomUserAdapter;
import com.obrivex.room.ui.dialog.RoomUserListListener;

import java.util.List;
import java.util.Map;

/**
 * 房间管理员列表，每行可移除
 */
public class RoomManagerListDialog extends BaseBottomDialog {

    private RoomUserListListener listener;

    public void setListener(RoomUserListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_users;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("管理员");
        RecyclerView list = view.findViewById(R.id.rvUsers);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // RequestBodyFactory serializes this map, so the request body is a JSON object with a
        // single roomId key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomId());
        // Observing with this dialog as owner ties delivery to its lifecycle, so no result is
        // delivered after the dialog is destroyed.
        ApiClient.getRoomApi().getRoomManagers(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<List<RoomUserListBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<RoomUserListBean>> res) {
                // A new adapter is created for each response, using the listener field as it
                // stands at that moment.
                RoomUserAdapter adapter = new RoomUserAdapter(true, listener);
                list.setAdapter(adapter);
                adapter.setNewInstance(res.getData());
            }
        }));
    }
}
