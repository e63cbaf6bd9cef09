/*
 * Outer list of the record dialog: each SugarInfoRecordBean becomes a named row that holds its own
 * vertical list of award records. Each view holder builds its nested RecyclerView and
 * QtghRecordAdapter once. convert only swaps that adapter's data and the name text, so recycled
 * rows reuse the nested list instead of rebuilding it.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_base.base_api.res_data.SugarInfoRecordBean;
import com.obrivex.room.R;

public class QtghParentAdapter extends BaseQuickAdapter<SugarInfoRecordBean, QtghParentAdapter.ParentViewHolder> implements LoadMoreModule {

    public QtghParentAdapter() {
        super(R.layout.item_qtgh_record_patent);
    }

    @Override
    protected void convert(@NonNull ParentViewHolder holder, SugarInfoRecordBean item) {
        holder.recordAdapter.setNewInstance(item.getList());
        holder.nameText.setText(item.getName());
    }

    static class ParentViewHolder extends BaseViewHolder {

        RecyclerView recordList;
        TextView nameText;
        /**
         * One child adapter per holder rather than per item. setNewInstance in convert replaces
         * its whole list on every bind.
         */
        QtghRecordAdapter recordAdapter = new QtghRecordAdapter();

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            recordList = itemView.findViewById(R.id.rvRecord);
            nameText = itemView.findViewById(R.id.tvName);

            recordList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recordList.setAdapter(recordAdapter);
        }
    }
}
