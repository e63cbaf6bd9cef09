/*
 * Bottom sheet that shows the emoji set as a four-column grid and reports the tapped emoji to an
 * EmojiSelectListener. It reuses the room-users layout, relabelling its title and filling its
 * list. The grid starts empty and is filled when the emoji request succeeds. That request is
 * observed with the dialog as lifecycle owner, so results arrive only while the dialog is alive.
 * Selecting an emoji first closes the sheet, then calls the listener with mode 0.
 */
package com.obrivex.room.ui.dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.EmojiItemBean;
import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;

import java.util.List;

/**
 * 表情面板：选中一个表情后关闭
 */
public class EmojiDialog extends BaseBottomDialog {

    private EmojiSelectListener listener;

    public interface EmojiSelectListener {
        void onSelected(EmojiItemBean selectItem, int mode);
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_users;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("表情");
        RecyclerView list = view.findViewById(R.id.rvUsers);
        // Four columns per row: 10 emojis give rows of 4, 4 and 2.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<EmojiItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<EmojiItemBean, BaseViewHolder>(R.layout.item_room_mic_avatar) {
            @Override
            protected void convert(BaseViewHolder holder, EmojiItemBean item) {
                // The item layout's root is cast to ImageView, so that root must be an ImageView
                // or binding throws ClassCastException.
                ImageLoader.getInstance().loadImage((ImageView) holder.itemView, item.getUrl());
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    // The listener is called without a null check, so setListener must come before
                    // the user can tap.
                    listener.onSelected(item, 0);
                });
            }
        };
        list.setAdapter(adapter);
        // Sends an empty parameter map. The adapter is filled only in onSuccess, so after a failed
        // request the grid stays empty.
        ApiClient.getCommonApi().getEmojis(RequestBodyFactory.create(new ArrayMap<>())).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<List<EmojiItemBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<EmojiItemBean>> res) {
                adapter.setNewInstance(res.getData());
            }
        }));
    }
}
