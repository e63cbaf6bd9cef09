/*
 * Stand-in for the NetEase IM SDK's InvocationFuture: the in-process chat room answers at once,
 * with a result or an error code.
 */
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<T> callback) {
        // Answers within setCallback and never calls onException, unlike the SDK, which answers
        // later.
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
