package com.obrivex.module_network.api1.livedata;

/**
 * 接口回调；T 是 LiveData 的值，即整个 ApiResponse
 */
public abstract class ApiResultCallback<T> {

    /**
     * Every callback must handle success. All other hooks default to doing nothing.
     */
    public abstract void onSuccess(T t);

    /**
     * 成功和失败之后都会调用
     */
    public void onFinish() {
    }

    public void onFail(String msg) {
    }

    public void onErrorCode(int code, String msg) {
    }

    /**
     * 返回 false 时由调用方自己提示错误
     */
    public boolean showErrorMsg() {
        return true;
    }
}
