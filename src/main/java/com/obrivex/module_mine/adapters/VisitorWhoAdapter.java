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

public class VisitorWhoAdapter extends BaseQuickAdapter<VisitorItemBean, VisitorWhoAdapter.VisitorWhoViewHolder> implements LoadMoreModule {
    public VisitorWhoAdapter() {
        super(R.layout.item_visite_who);
    }

    @Override
    protected void convert(VisitorWhoViewHolder helper, VisitorItemBean item) {
        ImageLoader.getInstance().loadAvatar(helper.avatarImage, item.getAvatar());
        helper.nickNameText.setText(item.getNickname());
        // The signature goes into the view with id tvContent.
        helper.signatureText.setText(item.getSignature());
        helper.timeText.setText(TimeFormatter.format(item.getLastVisitTime(), false));
        // The listener is set again on every bind, so a recycled row always opens the user it is
        // showing now.
        helper.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The numeric user id is turned into a String because openUserInfo takes a String.
            NavigationUtils.openUserInfo(String.valueOf(item.getUserId()));
        });
    }

    static class VisitorWhoViewHolder extends BaseViewHolder {
        private ImageView avatarImage;
        private TextView nickNameText;
        private TextView signatureText;
        private TextView timeText;

        VisitorWhoViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.ivAvatar);
            nickNameText = view.findViewById(R.id.tvNickName);
            signatureText = view.findViewById(R.id.tvContent);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
