/*
 * Adapts an ApiResponse LiveData to ApiResultCallback: onChanged picks the success or failure
 * hooks by isSuccess, then calls onFinish.
 */
package com.obrivex.module_base.base_api.net;

import androidx.lifecycle.Observer;

import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.manager.AppContextHolder;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;

/**
 * 把接口返回分发给 ApiResultCallback：成功交给 onSuccess，失败交给 onErrorCode/onFail（默认弹出提示），最后总是 onFinish
 */
public class CommonBaseObserver<T> implements Observer<T> {

    private final ApiResultCallback<T> callback;

    public CommonBaseObserver(ApiResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(T t) {
        // Every emitted value must be an ApiResponse; any other T throws ClassCastException here.
        ApiResponse<?> res = (ApiResponse<?>) t;
        if (res.isSuccess()) {
            callback.onSuccess(t);
        } else {
            // onErrorCode gets the code and message first, then onFail gets the same message,
            // before any toast.
            callback.onErrorCode(res.getCode(), res.getMsg());
            callback.onFail(res.getMsg());
            if (callback.showErrorMsg()) {
                ToastUtils.showShort(AppContextHolder.getContext(), res.getMsg());
            }
        }
        callback.onFinish();
    }
}
