/*
 * Binds charm-value rows, each showing the avatar, the nickname and the charm value after a fixed
 * label. A tap on a row goes to an optional ItemClickListener, which the owner sets through
 * setClickListener. Without a listener, the tap is only tracked.
 */
package com.obrivex.room;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.CharmValueListItem;
import com.obrivex.module_base.base_util.ImageLoader;

public class CharmValueListAdapter extends BaseQuickAdapter<CharmValueListItem, BaseViewHolder> {


    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * taps.
     */
    private ItemClickListener clickListener;


    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CharmValueListAdapter() {
        super(R.layout.item_charm_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CharmValueListItem item) {
        ImageLoader.getInstance().loadAvatar(holder.getView(R.id.ivAvatar), item.getAvatar());
        holder.setText(R.id.tvName, item.getNickname());
        // Concatenation prints whatever getCharmValue returns; for example, 120 appears as the
        // label followed by 120.
        holder.setText(R.id.tvCharm, "贡献值：" + item.getCharmValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // analytics click tracking
                Tracker.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }


    /**
     * Lets the owner decide what a tapped row does; the dialog uses it to open the user's profile.
     */
    public interface ItemClickListener {
        void onItemClick(CharmValueListItem item);
    }

}
