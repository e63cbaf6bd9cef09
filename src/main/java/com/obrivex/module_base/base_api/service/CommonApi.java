/*
 * Retrofit interface for shared lists, got from ApiClient.getCommonApi(); both calls POST a
 * caller-built body and return the list as LiveData, BannerRes for banners and EmojiItemBean for
 * emojis.
 */
package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.BannerRes;
import com.obrivex.module_base.base_api.res_data.EmojiItemBean;
import com.obrivex.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {

    @POST("common/banners")
    LiveData<ApiResponse<List<BannerRes>>> getBanners(@Body RequestBody body);

    @POST("common/emojis")
    LiveData<ApiResponse<List<EmojiItemBean>>> getEmojis(@Body RequestBody body);
}
