/*
 * Sets up process-wide state at startup in a fixed order: first the context holder, then the
 * Retrofit client that every ApiClient getter depends on, and only then SignIn.signIn().
 */
package com.obrivex.module_base;

import android.app.Application;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.manager.AppContextHolder;
import com.obrivex.stub.signin.SignIn;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        // 服务器地址取自配置 api_base_url，启动参数 api.base.url 可以覆盖
        ApiClient.init(System.getProperty("api.base.url", getString(R.string.api_base_url)));
        SignIn.signIn();
    }
}
