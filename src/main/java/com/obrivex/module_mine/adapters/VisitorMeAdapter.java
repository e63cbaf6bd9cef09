/*
 * Adapter for the list of users who visited me. Each row shows the visitor's avatar, nickname,
 * visit count and last visit time, and tapping a row opens that user's profile. Rows bind through
 * a holder that caches their four views. The adapter supports the library's load-more paging.
 */
package com.obrivex.module_mine.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.VisitorItemBean;
import com.obrivex.module_base.base_im.common.util.time.TimeFormatter;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_mine.R;

public class VisitorMeAdapter extends BaseQuickAdapter<VisitorItemBean, VisitorMeAdapter.VisitorMeViewHolder> implements LoadMoreModule {
    public VisitorMeAdapter() {
        super(R.layout.item_visite_me);
    }

    @Override
    protected void convert(VisitorMeViewHolder helper, VisitorItemBean item) {
        ImageLoader.getInstance().loadAvatar(helper.avatarImage, item.getAvatar());
        helper.nickNameText.setText(item.getNickname());
        // Appends a unit to the visit count, e.g. 4 becomes "4次".
        helper.visitCountText.setText(item.getVisitTimes() + "次");
        helper.timeText.setText(TimeFormatter.format(item.getLastVisitTime(), false));
        // The listener is set again on every bind, so a recycled row always opens the user it is
        // showing now rather than an earlier one.
        helper.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The numeric user id is turned into a String because openUserInfo takes a String.
            NavigationUtils.openUserInfo(String.valueOf(item.getUserId()));
        });
    }

    static class VisitorMeViewHolder extends BaseViewHolder {
        private ImageView avatarImage;
        private TextView nickNameText;
        private TextView visitCountText;
        private TextView timeText;

        VisitorMeViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.ivAvatar);
            nickNameText = view.findViewById(R.id.tvNickName);
            // The visit count goes into the view with id tvContent1.
            visitCountText = view.findViewById(R.id.tvContent1);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
