/*
 * Dialog that lists past rounds page by page through QtghParentAdapter. Pull-to-refresh on the
 * SmartRefreshLayout resets to page 1 and replaces the list. Later pages come from the adapter's
 * load-more module when scrolling reaches the end, and they are appended. pageNumber is the only
 * paging state: loadRecords captures it for each request and advances it only on success. onFinish
 * closes both indicators of the refresh layout.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.SugarInfoRecordBean;
import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;

import java.util.List;
import java.util.Map;

public class QtghRecordDialog extends BaseCenterDialog implements OnRefreshLoadMoreListener {

    private QtghParentAdapter parentAdapter;
    protected RecyclerView recordList;
    protected SmartRefreshLayout refreshLayout;


    /**
     * Page to request next; starts at 1 and is set past each page that loads.
     */
    private int pageNumber = 1;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qtgh_record;
    }

    @Override
    public void initView(View view) {

        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
        });
        parentAdapter = new QtghParentAdapter();

        recordList = view.findViewById(com.obrivex.module_base.R.id.recyclerView);
        refreshLayout = view.findViewById(com.obrivex.module_base.R.id.smartRefreshLayout);

        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(parentAdapter);

        // The layout's own load-more is turned off because paging uses the adapter's load-more
        // module instead, which is why onLoadMore(RefreshLayout) is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);


        parentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Starting a page load closes any open pull-to-refresh indicator before the next
                // page is requested.
                refreshLayout.finishRefresh();
                parentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                loadRecords();
            }
        });
        parentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this set to false, a first page that does not fill the list never triggers
        // load-more.
        parentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        refreshLayout.setOnRefreshLoadMoreListener( this);
        // Initial request, for page 1.
        loadRecords();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset first, so the request asks for page 1 and its result replaces the list.
        pageNumber = 1;
        loadRecords();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void loadRecords() {
        // The page asked for, so that its answer is taken as that page after a refresh too.
        final int page = pageNumber;
        Map<String, Object> map = new ArrayMap<>();
        map.put("page", pageNumber);
        ApiClient.getService()
                .getSugarRecords(RequestBodyFactory.create(map))
                .observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<List<SugarInfoRecordBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<SugarInfoRecordBean>> response) {

                        // Page 1 replaces the data and leaves the load-more state untouched.
                        if (page == 1) {
                            parentAdapter.setNewInstance(response.getData());
                        } else {
                            parentAdapter.addData(response.getData());
                            // A page with fewer than 5 entries ends loading. For example, 3
                            // entries call loadMoreEnd and no further page is requested, while 5
                            // entries keep load-more active.
                            if (response.getData().size() < 5) {
                                parentAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                parentAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }

                        // Moves past the page only on success, so a failed page is asked for
                        // again.
                        pageNumber = page + 1;

                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils.showShort(getContext(),errorMessage);
                        // The load has ended, so reaching the end asks for the page again.
                        parentAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both layout indicators are closed here, whichever kind of load started
                        // the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }));
    }
}
