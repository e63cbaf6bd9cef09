/*
 * Holds the code, message and payload parsed from a response. The two-argument constructor builds
 * a failure value with no data, which is how LiveDataCallAdapterFactory reports HTTP and network
 * errors.
 */
package com.obrivex.module_network.bean;

/**
 * 接口统一返回体：code 为 0 表示成功，否则 msg 是服务端给出的原因
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    public ApiResponse() {
    }

    public ApiResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Only 0 counts as success, so locally built values with -1 or an HTTP code are always
        // failures.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
