package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.ExchangeConfigBean;
import com.obrivex.module_network.bean.ApiResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("exchange/config")
    LiveData<ApiResponse<ExchangeConfigBean>> getExchangeConfig(@Body RequestBody body);

    @POST("exchange/coin")
    LiveData<ApiResponse<Boolean>> exchangeCoin(@Body RequestBody body);
}
