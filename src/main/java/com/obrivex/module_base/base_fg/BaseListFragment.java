/*
 * Paged list on top of BaseFg: initViews wires the RecyclerView, adapter and refresh layout, then
 * requests the first page. Subclasses read page in loadData, report back through onPageLoaded or
 * onPageLoadFailed, then call finishLoading. The layout needs views with the ids recyclerView and
 * smartRefreshLayout.
 */
package com.obrivex.module_base.base_fg;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrivex.module_base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 分页列表：下拉刷新从第 1 页开始，滑到底自动加载下一页，某页不足一页时不再加载；
 * 子类在 loadData 里按 page 请求，结果交给 onPageLoaded / onPageLoadFailed
 */
public abstract class BaseListFragment extends BaseFg {

    protected static final int PAGE_SIZE = 10;

    /**
     * The next page to ask for; refresh resets it to 1, and only onPageLoaded advances it.
     */
    protected int page = 1;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;

    public abstract BaseQuickAdapter createAdapter();

    public abstract void loadData();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // init must come before loadData, since loadData's results go to the adapter and
        // refreshLayout created there.
        init();
        initListeners();
        loadData();
    }

    protected void init() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadData);
        // The refresh layout only pulls down; the adapter's load-more module alone fetches later
        // pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadData();
        });
    }

    protected void initListeners() {
    }

    /**
     * 第 1 页替换列表，之后的页追加；成功后 page 指向下一页
     */
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(int page, List data) {
        if (page == 1) {
            adapter.setNewInstance(data);
        } else {
            adapter.addData(data);
        }
        // With 10 per page, a 7-item page calls loadMoreEnd and stops paging, while a 10-item page
        // keeps it going.
        if (data.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Taken from the argument: loading page 2 sets page to 3.
        this.page = page + 1;
    }

    /**
     * page 不变，再次加载时还请求这一页
     */
    protected void onPageLoadFailed(int page) {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Stops both spinners; the two result methods above leave the pull-down spinner running.
     */
    protected void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
