package com.obrivex.module_mine.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.VisitorItemBean;
import com.obrivex.module_base.base_im.common.util.time.TimeFormatter;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_mine.R;

public class VisitorRoomAdapter extends BaseQuickAdapter<VisitorItemBean, VisitorRoomAdapter.VisitorRoomViewHolder> implements LoadMoreModule {
    public VisitorRoomAdapter() {
        super(R.layout.item_visite_room);
    }

    @Override
    protected void convert(VisitorRoomViewHolder helper, VisitorItemBean item) {
        ImageLoader.getInstance().loadCover(helper.coverImage, item.getRoomCover());
        helper.titleText.setText(item.getRoomTitle());
        helper.nickNameText.setText(item.getNickname());
        helper.timeText.setText(TimeFormatter.format(item.getLastVisitTime(), false));
        // The listener is replaced on every bind, so a recycled row enters the room it currently
        // shows.
        helper.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The row's context is cast to AppCompatActivity, so this list must be hosted in such
            // an activity; any other context throws ClassCastException on tap. The room id is
            // passed as a String.
            RoomManager.getInstance().enterRoom((AppCompatActivity) helper.itemView.getContext(), String.valueOf(item.getRoomId()));
        });
    }

    static class VisitorRoomViewHolder extends BaseViewHolder {
        private ImageView coverImage;
        private TextView titleText;
        private TextView nickNameText;
        private TextView timeText;


        VisitorRoomViewHolder(View view) {
            super(view);
            // The view ids differ from the field names: the cover goes into ivAvatar, the title
            // into tvNickName and the nickname into tvContent.
            coverImage = view.findViewById(R.id.ivAvatar);
            titleText = view.findViewById(R.id.tvNickName);
            nickNameText = view.findViewById(R.id.tvContent);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
