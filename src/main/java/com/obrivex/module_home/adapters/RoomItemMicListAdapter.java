/*
 * Shows a row of avatars, one cell per string in the list, and each string is handed to the avatar
 * loader.
 */
package com.obrivex.module_home.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_home.R;

/**
 * 一排头像
 */
public class RoomItemMicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RoomItemMicListAdapter() {
        super(R.layout.item_room_mic_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, String avatar) {
        // The cast requires the root view of item_room_mic_avatar to be an ImageView.
        ImageLoader.getInstance().loadAvatar((ImageView) holder.itemView, avatar);
    }
}
