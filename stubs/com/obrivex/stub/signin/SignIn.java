/*
 * Stand-in for the sign-in service: signs in as the user of the backend stand-in's data file and
 * fills SessionManager with that user, its IM account, the config texts and the notify channel.
 */
package com.obrivex.stub.signin;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.res_data.UserInfo;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SignIn {

    interface Api {
        @POST("account/login")
        LiveData<ApiResponse<Result>> login(@Body RequestBody body);
    }

    static class Result {
        UserInfo user;
        String account;
        SessionManager.Config config;
        SessionManager.ChatInfo chatInfo;
    }

    public static void signIn() {
        ApiClient.create(Api.class).login(RequestBodyFactory.create(new ArrayMap<>())).observeForever(res -> {
            if (res.isSuccess()) {
                Result r = res.getData();
                SessionManager.getInstance().login(r.user, r.account, r.config, r.chatInfo);
            }
        });
    }
}
