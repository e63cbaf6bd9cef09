/*
 * Shows exchange tiles in a grid and keeps at most one of them selected. Each bound row shows the
 * tile's target value and mirrors its selected flag on the container. A click clears every flag,
 * sets the clicked one, reports it to the listener and redraws the whole list.
 */
package com.obrivex.module_home.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.ExchangeItemBean;
import com.obrivex.module_home.R;
import com.obrivex.module_home.R2;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeItemBean, ExchangeAdapter.ViewHolder> {
    private ItemSelectListener listener;

    public ExchangeAdapter() {
        super(R.layout.item_exchage);
    }

    @Override
    protected void convert(ViewHolder holder, ExchangeItemBean item) {
        holder.tvMoney.setText(String.valueOf(item.getTargetValue()));
        holder.llContent.setSelected(item.isSelected());
        // The listener is set on every bind, so a recycled view always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(item, v);
        });
    }

    private void onItemClick(ExchangeItemBean item, View view) {
        // Clearing all flags first keeps the single-selection rule even when the clicked tile was
        // already selected.
        for (ExchangeItemBean bean : getData()) {
            bean.setSelected(false);
        }
        item.setSelected(true);
        if (listener != null) {
            listener.onItemSelected(item);
        }
        // A full refresh is needed because the previously selected tile may be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.llContent)
        LinearLayout llContent;
        @BindView(R2.id.tvMoney)
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(ExchangeItemBean item);
    }
}
