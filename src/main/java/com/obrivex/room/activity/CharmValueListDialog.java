/*
 * A bottom dialog that lists charm values for a user in a room and opens a user's profile when a
 * row is tapped. initView builds the adapter and attaches it to the RecyclerView. loadCharmValues
 * then sends the room and user ids, and a successful reply replaces the adapter's list. On failure
 * the list stays as it was, and showErrorMsg returns false for this request.
 */
package com.obrivex.room.activity;

import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.CharmValueListItem;
import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.CharmValueListAdapter;
import com.obrivex.room.R;

import java.util.List;
import java.util.Map;

public class CharmValueListDialog extends BaseBottomDialog {

    /**
     * The binding class fills this from the layout's recyclerView id; initView also assigns it
     * itself.
     */
    @BindView(4489)
    RecyclerView recyclerView;

    /**
     * Created in initView and null before it, which is why loading must wait until then.
     */
    private CharmValueListAdapter adapter;


    private void requestCharmValues(String roomId, String userId) {
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("roomId", roomId);
        map.put("userId", userId);
        // The dialog itself is the lifecycle owner, so the reply is dropped once the dialog is
        // destroyed.
        ApiClient.getRoomApi().getCharmValueList(
                RequestBodyFactory.create(map)).observe(this,
                new CommonBaseObserver<>(new ApiResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onResponse((ApiResponse<List<CharmValueListItem>>) data);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    public void onResponse(ApiResponse<List<CharmValueListItem>> data) {
                        // setNewInstance replaces the whole list, so a repeated load shows only
                        // the newer result instead of appending.
                        adapter.setNewInstance(data.getData());
                    }

                    @Override
                    public void onFail(String msg) {
                        // Nothing beyond the parent's handling, so rows from an earlier load
                        // remain visible.
                        super.onFail(msg);
                    }

                    @Override
                    public boolean showErrorMsg() {
                        // Tells the shared observer not to show an error message for this request.
                        return false;
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_list_charm;
    }

    @Override
    public void initView(View view) {
        // Sets the field directly as well as through the binding, so initView does not depend on
        // binding having run first.
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new CharmValueListAdapter();
        adapter.setClickListener(new CharmValueListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CharmValueListItem item) {
                // The numeric user id is turned into a string for navigation; for example, id 42
                // opens the profile for "42".
                NavigationUtils.openUserInfo(String.valueOf(item.getUserId()));
            }
        });
        // Layout manager and adapter are attached before any load, so a reply always has a list to
        // fill.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Call only after initView; the response handler uses adapter, which is created there.
     */
    public void loadCharmValues(String roomId, String userId) {
        requestCharmValues(roomId, userId);
    }


}
