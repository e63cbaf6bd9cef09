/*
 * Shows a paged, vertically scrolling list of visitor entries of type 0 on top of the shared list
 * fragment base. The base asks for the adapter, layout manager and item decoration through the
 * create methods and calls loadData for a page. loadData sends the page and type as a request
 * body. It passes the reply back to the base through onPageLoaded or onPageLoadFailed, then calls
 * finishLoading.
 */
package com.obrivex.module_mine.fragment;

import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.VisitorItemBean;
import com.obrivex.module_base.base_fg.BaseListFragment;
import com.obrivex.module_mine.adapters.VisitorMeAdapter;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;

import java.util.List;
import java.util.Map;

public class VisitorMeFg extends BaseListFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        // Delegates to newAdapter, so the base-class hook and the public factory give the same
        // adapter type.
        return newAdapter();
    }

    public static VisitorMeFg newInstance() {
        return new VisitorMeFg();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The default LinearLayoutManager is vertical, so rows stack top to bottom.
        return new LinearLayoutManager(getContext());
    }


    public VisitorMeAdapter newAdapter() {
        return new VisitorMeAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Null here means this list asks the base for no item decoration between rows.
        return null;
    }

    @Override
    public void loadData() {
        // The page asked for: its answer is handed on under it, even when a refresh has changed
        // page before the answer arrives.
        final int page = this.page;
        // Request fields are the captured page and the list type; for example, page 3 sends page=3
        // and type=0.
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("page", page);
        // visitor list type 0
        map.put("type", 0);
        // Observed with the view's lifecycle owner, so replies stop arriving once the fragment's
        // view is destroyed; getViewLifecycleOwner throws when no view exists, so loadData needs a
        // live view.
        ApiClient.mineApi().getVisitorList(
                RequestBodyFactory.create(map)).observe(
                getViewLifecycleOwner(),
                new CommonBaseObserver<>(new ApiResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback gets untyped data; it is cast to the visitor response and
                        // handed to onResponse.
                        onResponse((ApiResponse<List<VisitorItemBean>>) data);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after the parent's own onFinish handling, so the base ends its
                        // loading state last.
                        finishLoading();
                    }

                    public void onResponse(ApiResponse<List<VisitorItemBean>> data) {
                        // Passes whatever getData returns straight on, with no null or empty
                        // check, tagged with the requested page.
                        onPageLoaded(page, data.getData());
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Uses the same captured page as the success path, so the base knows which
                        // page failed.
                        onPageLoadFailed(page);
                    }
                }));
    }
}
