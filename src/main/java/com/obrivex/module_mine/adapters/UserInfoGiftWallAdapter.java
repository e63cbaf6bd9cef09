/*
 * List adapter for a user profile's gift wall. Each row shows a gift's name, its count prefixed
 * with "x" and its icon, which is greyed when the count is zero or less. Rows bind through a
 * custom holder that looks up the three views once. The adapter also implements the library's
 * load-more module for paged lists.
 */
package com.obrivex.module_mine.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.GiftWallItemBean;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_mine.R;

public class UserInfoGiftWallAdapter extends BaseQuickAdapter<GiftWallItemBean, UserInfoGiftWallAdapter.UserInfoGiftWallViewHolder> implements LoadMoreModule {

    public UserInfoGiftWallAdapter() {
        super(R.layout.item_userinfo_gift_wall);
    }

    @Override
    protected void convert(UserInfoGiftWallViewHolder helper, GiftWallItemBean item) {
        helper.nameText.setText(item.getGiftName());
        // Shows the count with a prefix, e.g. 3 becomes "x3", and 0 becomes "x0" next to a grey
        // icon.
        helper.numText.setText("x" + item.getCount());
        // Zero or negative counts mean the gift is not owned, so its icon is loaded grey.
        if (item.getCount() <= 0) {
            ImageLoader.getInstance().loadGreyImage(helper.giftImage, item.getIconUrl());
        } else {
            ImageLoader.getInstance().loadImage(helper.giftImage, item.getIconUrl());
        }
    }

    static class UserInfoGiftWallViewHolder extends BaseViewHolder {
        private ImageView giftImage;
        private TextView numText;
        private TextView nameText;

        /**
         * Finds the views once per inflated row, so convert only sets data when a recycled row is
         * rebound.
         */
        UserInfoGiftWallViewHolder(View view) {
            super(view);
            giftImage = view.findViewById(R.id.ivGift);
            numText = view.findViewById(R.id.tvNum);
            nameText = view.findViewById(R.id.tvGiftname);
        }
    }
}
