/*
 * Lists past search strings, each row with a delete icon. Taps on the icon and on the row go to
 * the listener as onDeleteClick and onItemClick with that row's string. While no listener is set,
 * both taps are ignored. The adapter also takes the library's load-more support through
 * LoadMoreModule.
 */
package com.obrivex.module_home.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrivex.module_home.R;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public interface SearchHistoryListener{
        void onDeleteClick(String item);
        void onItemClick(String item);
    }
    private SearchHistoryListener listener;
    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvContent, item);
        // The delete icon has its own click listener, so a tap on it is handled by the icon and is
        // not also delivered as a row tap.
        holder.getView(R.id.ivDeleteItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

}
