/*
 * Holds one static Retrofit built by init and hands out service proxies from it, with Gson parsing
 * and LiveData results from the project's adapter factory. init must run before any getter, since
 * create reads the field directly; a later init affects only proxies made afterwards.
 */
package com.obrivex.module_base.base_api.client;

import com.obrivex.module_base.base_api.service.AccountService;
import com.obrivex.module_base.base_api.service.ApiService;
import com.obrivex.module_base.base_api.service.CommonApi;
import com.obrivex.module_base.base_api.service.MineApi;
import com.obrivex.module_base.base_api.service.RoomApi;
import com.obrivex.module_network.api1.livedata.LiveDataCallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 各业务接口的入口；init 时传入服务器地址
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static void init(String baseUrl) {
        // Retrofit requires this URL's path to end in a slash, and relative paths such as
        // room/detail resolve against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    public static <S> S create(Class<S> service) {
        // Each call builds a new proxy.
        return retrofit.create(service);
    }

    public static ApiService getService() {
        return create(ApiService.class);
    }

    public static AccountService getAccountService() {
        return create(AccountService.class);
    }

    public static RoomApi getRoomApi() {
        return create(RoomApi.class);
    }

    public static MineApi mineApi() {
        return create(MineApi.class);
    }

    public static CommonApi getCommonApi() {
        return create(CommonApi.class);
    }
}
