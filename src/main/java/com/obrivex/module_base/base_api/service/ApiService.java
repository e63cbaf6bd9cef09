/*
 * Retrofit interface for exchange, sugar and mic-countdown endpoints, got from
 * ApiClient.getService(). Every call POSTs a caller-built RequestBody; the Boolean replies carry
 * only a flag, while the others wrap a bean or a list in ApiResponse.
 */
package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.ExchangeConfigBean;
import com.obrivex.module_base.base_api.res_data.SugarInfoBean;
import com.obrivex.module_base.base_api.res_data.SugarInfoRecordBean;
import com.obrivex.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("exchange/config")
    LiveData<ApiResponse<ExchangeConfigBean>> getExchangeConfig(@Body RequestBody body);

    @POST("exchange/coin")
    LiveData<ApiResponse<Boolean>> exchangeCoin(@Body RequestBody body);

    @POST("sugar/info")
    LiveData<ApiResponse<SugarInfoBean>> getSugarInfo(@Body RequestBody body);

    @POST("sugar/join")
    LiveData<ApiResponse<Boolean>> joinQtgh(@Body RequestBody body);

    @POST("sugar/records")
    LiveData<ApiResponse<List<SugarInfoRecordBean>>> getSugarRecords(@Body RequestBody body);

    /**
     * Posts under room/, although it lives here rather than in RoomApi.
     */
    @POST("room/micCountDown")
    LiveData<ApiResponse<Boolean>> setMicCountDown(@Body RequestBody body);
}
