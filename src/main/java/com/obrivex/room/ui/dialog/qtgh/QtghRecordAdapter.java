/*
 * Binds award records to rows that show the avatar, nickname, count, user id, gift icon and a best
 * mark. It marks a row selected when the record belongs to the signed-in user. QtghHomeDialog uses
 * it as a flat list, and QtghParentAdapter uses it nested once per round. Each holder finds its
 * views once in its constructor, so convert only writes values.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.QtghRecordBean;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.room.R;

public class QtghRecordAdapter extends BaseQuickAdapter<QtghRecordBean, QtghRecordAdapter.RecordViewHolder> implements LoadMoreModule {

    public QtghRecordAdapter() {
        super(R.layout.item_qtgh_record);
    }

    @Override
    protected void convert(@NonNull RecordViewHolder holder, QtghRecordBean item) {
        ImageLoader.getInstance().loadAvatar(holder.avatarImage, item.getAvatar());
        holder.nicknameText.setText(item.getNickname());
        // For example, sugarCnt 5 shows "x5" and userId 123 shows "ID:123".
        holder.sugarCountText.setText("x" + item.getSugarCnt());
        holder.userIdText.setText("ID:" + item.getUserId());
        ImageLoader.getInstance().loadImage(holder.giftImage, item.getGiftIcon());
        // Both branches set the visibility because holders are recycled. Setting only VISIBLE
        // would leave the mark on a later, non-best row.
        if (item.isBest()) {
            holder.bestSymbolImage.setVisibility(View.VISIBLE);
        } else {
            holder.bestSymbolImage.setVisibility(View.GONE);
        }

        // The selected state is reset both ways for the same recycling reason. equals is called on
        // the session id, so that id has to be non-null.
        if(SessionManager.getInstance().getUserId().equals(item.getUserId())){
            holder.contentLayout.setSelected(true);
        }else {
            holder.contentLayout.setSelected(false);
        }
    }

    static class RecordViewHolder extends BaseViewHolder {

        ImageView avatarImage;
        TextView nicknameText;
        TextView sugarCountText;
        TextView userIdText;
        ImageView bestSymbolImage;
        ImageView giftImage;
        ConstraintLayout contentLayout;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.clContent);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            nicknameText = itemView.findViewById(R.id.tvName);
            sugarCountText = itemView.findViewById(R.id.tvNumber);
            userIdText = itemView.findViewById(R.id.tvId);
            bestSymbolImage = itemView.findViewById(R.id.ivSymble);
            giftImage = itemView.findViewById(R.id.ivGift);
        }
    }
}
