/*
 * Binds recommended-user rows, each showing the user's avatar, nickname and an animated in-room
 * marker. Tapping a row enters that user's room through RoomManager. RecommendUserViewHolder looks
 * its views up once, and convert fills them for each item. Implementing LoadMoreModule adds the
 * library's load-more support to this adapter.
 */
package com.obrivex.module_msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.ConversationRecommandUser;
import com.obrivex.module_base.base_util.ImageLoader;
import com.tm.module_msg.R;

public class MsgRecommandUserListAdapter extends BaseQuickAdapter<ConversationRecommandUser, MsgRecommandUserListAdapter.RecommendUserViewHolder> implements LoadMoreModule {


    public MsgRecommandUserListAdapter() {
        super(R.layout.msg_home_rv_item_home_user);
    }

    @Override
    protected void convert(RecommendUserViewHolder holder, ConversationRecommandUser item) {
        ImageLoader.getInstance().loadAvatar(holder.avatar, item.getAvatar());
        holder.name.setText(item.getNickname());
        // Every row loads the same drawable animation; it does not depend on the item.
        ImageLoader.getInstance().loadGif(holder.gifImage, R.drawable.loading_room_lable);
        // A new listener is set on each bind, replacing the previous item's, so a recycled row
        // enters the room of the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // analytics click tracking
                Tracker.onClick(view);
                // The row must be hosted by an AppCompatActivity, or this cast fails.
                RoomManager.getInstance().enterRoom((AppCompatActivity) holder.itemView.getContext(), item.getRoomId());
            }
        });
    }


    static class RecommendUserViewHolder extends BaseViewHolder {
        ImageView gifImage;
        ImageView avatar;
        TextView name;


        /**
         * Finds the three views once per holder, so each bind only sets their content.
         */
        public RecommendUserViewHolder(View view) {
            super(view);
            gifImage = getView(R.id.ivGifInRoom);
            avatar = getView(R.id.ivAvatar);
            name = getView(R.id.tvName);
        }
    }
}
