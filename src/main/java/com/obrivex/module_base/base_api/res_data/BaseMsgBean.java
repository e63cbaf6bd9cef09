/*
 * Gson parses data as a map unless it is given the full generic type.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 聊天室自定义消息的附件：data 是具体内容
 */
public class BaseMsgBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
