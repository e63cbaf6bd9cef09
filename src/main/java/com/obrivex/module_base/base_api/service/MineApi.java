/*
 * Retrofit interface for the personal visitor list, got from ApiClient.mineApi(); one endpoint
 * serves every list kind, chosen by the type value in the posted body.
 */
package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.VisitorItemBean;
import com.obrivex.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineApi {

    /**
     * type：0 谁看过我，1 我看过谁，2 房间足迹
     */
    @POST("mine/visitors")
    LiveData<ApiResponse<List<VisitorItemBean>>> getVisitorList(@Body RequestBody body);
}
