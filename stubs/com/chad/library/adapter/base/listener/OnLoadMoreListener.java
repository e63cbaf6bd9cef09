/*
 * Stand-in for BRVAH 3's OnLoadMoreListener.
 */
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
