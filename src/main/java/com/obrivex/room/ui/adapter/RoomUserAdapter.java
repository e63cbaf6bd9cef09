/*
 * Binds each online-user row to an avatar, a nickname and a remove button, and forwards taps to a
 * RoomUserListListener: a tap on the row reports a user click and a tap on the remove button
 * reports a remove click.
 */
package com.obrivex.room.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.RoomUserListBean;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.room.R;
import com.obrivex.room.ui.dialog.RoomUserListListener;

/**
 * 房间用户列表：点一行看资料，可移除时每行带“移除”
 */
public class RoomUserAdapter extends BaseQuickAdapter<RoomUserListBean, BaseViewHolder> {

    /**
     * Fixed at construction. When false, the remove button is GONE in every row, though its click
     * handler is still attached.
     */
    private final boolean removable;
    private final RoomUserListListener listener;

    public RoomUserAdapter(boolean removable, RoomUserListListener listener) {
        super(R.layout.item_room_user);
        this.removable = removable;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomUserListBean item) {
        ImageLoader.getInstance().loadAvatar(holder.getView(R.id.ivAvatar), item.getAvatar());
        holder.setText(R.id.tvName, item.getNickname());
        holder.getView(R.id.tvRemove).setVisibility(removable ? View.VISIBLE : View.GONE);
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        holder.getView(R.id.tvRemove).setOnClickListener(v -> listener.onRemoveClick(item));
        holder.itemView.setOnClickListener(v -> listener.onUserClick(item));
    }
}
