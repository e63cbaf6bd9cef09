/*
 * Retrofit interface for account endpoints, got from ApiClient.getAccountService(); each method
 * POSTs a caller-built RequestBody and returns the parsed reply as LiveData of ApiResponse.
 */
package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.AccountInfoBean;
import com.obrivex.module_base.base_api.res_data.UserInfo;
import com.obrivex.module_network.bean.ApiResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountService {

    @POST("account/info")
    LiveData<ApiResponse<AccountInfoBean>> getAccountInfo(@Body RequestBody body);

    @POST("user/info")
    LiveData<ApiResponse<UserInfo>> getUserInfo(@Body RequestBody body);
}
