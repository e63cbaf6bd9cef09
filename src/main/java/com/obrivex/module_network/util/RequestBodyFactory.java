/*
 * Serializes a parameter map to JSON with one shared Gson instance and wraps the result as an
 * OkHttp request body of type application/json in UTF-8.
 */
package com.obrivex.module_network.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数转成 JSON 请求体
 */
public class RequestBodyFactory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static RequestBody create(Map<String, Object> params) {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
