/*
 * Stand-in for the NetEase IM SDK's StatusCode.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only four of the SDK's status codes exist here.
     */
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED
}
