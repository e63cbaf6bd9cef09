/*
 * Stand-in for BRVAH 3's BaseLoadMoreModule: the members the app calls. When the last item is
 * bound and no load is running or ended, the listener is asked for the next page.
 */
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {

    private OnLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean enableIfNotFullPage = true;
    private boolean loading;
    private boolean end;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enableIfNotFullPage) {
        this.enableIfNotFullPage = enableIfNotFullPage;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Only the flags change here, while BRVAH also updates its load-more view.
     */
    public void loadMoreEnd() {
        loading = false;
        end = true;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /** New data from the first page: loading may start again. */
    public void reset() {
        loading = false;
        end = false;
    }

    /** Called when the item at position of count is bound; fullPage tells whether the list is scrollable. */
    public void onBind(int position, int count, boolean fullPage) {
        if (listener == null || !enableLoadMore || !autoLoadMore || loading || end || position != count - 1) {
            return;
        }
        if (!fullPage && !enableIfNotFullPage) {
            return;
        }
        loading = true;
        listener.onLoadMore();
    }
}
