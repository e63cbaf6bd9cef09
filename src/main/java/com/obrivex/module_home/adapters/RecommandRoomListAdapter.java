/*
 * Displays recommended rooms as cards with a rounded cover, the owner's nickname, a lock icon for
 * secret rooms and a tag image. Tapping a card records a room-list event with the room id, then
 * asks the room manager to enter that room.
 */
package com.obrivex.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.manager.EventManager;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.RoomItemInfo;
import com.obrivex.module_base.base_util.DimenUtil;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_home.R;
import com.obrivex.module_home.R2;

public class RecommandRoomListAdapter extends BaseQuickAdapter<RoomItemInfo, RecommandRoomListAdapter.ViewHolder> {
    public RecommandRoomListAdapter() {
        super(R.layout.home_rv_item_party_room_recommand);
    }

    @Override
    protected void convert(ViewHolder holder, RoomItemInfo item) {
        // The corner radius is 15dp converted to pixels.
        ImageLoader.getInstance().loadRoundImage(holder.ivRoomCover, item.getCover(), DimenUtil.dp2px(15.0F));
        holder.tvRoomHostName.setText(item.getOwnerNickname());

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManager.getInstance().onEvent("room_list", "not", item.getRoomId());
                // The cast requires the list to sit inside an AppCompatActivity; any other context
                // makes the click throw ClassCastException.
                RoomManager.getInstance().enterRoom((AppCompatActivity) holder.itemView.getContext(), item.getRoomId());
            }
        });
        // Both branches set visibility because rows are recycled, and a lock left visible by a
        // secret room would otherwise carry over to a room that is not secret.
        if (item.isSecret()) {
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().loadImage(holder.ivLable, item.getTagUrl());
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.ivLock)
        ImageView ivLock;
        @BindView(R2.id.ivRoomCover)
        ImageView ivRoomCover;
        @BindView(R2.id.ivLable)
        ImageView ivLable;
        @BindView(R2.id.ivGifInRoom)
        ImageView ivGifInRoom;
        @BindView(R2.id.tvRoomHostName)
        TextView tvRoomHostName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
