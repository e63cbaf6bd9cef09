/*
 * Lets Retrofit API methods return LiveData. The factory claims only LiveData return types and
 * tells Retrofit to convert the body into the LiveData's type argument. It then wraps each Call in
 * a LiveData that enqueues the call the first time it is observed. Normal bodies, empty HTTP
 * bodies and network failures all arrive as a single ApiResponse value, so observers never see an
 * exception and must check the code instead.
 */
package com.obrivex.module_network.api1.livedata;

import androidx.lifecycle.LiveData;

import com.obrivex.module_network.bean.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 让接口直接返回 LiveData&lt;ApiResponse&lt;T&gt;&gt;：第一次被观察时发起请求，网络错误也转成一个失败的 ApiResponse
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            // Returning null lets Retrofit try the next registered factory for any other return
            // type.
            return null;
        }
        // For LiveData<ApiResponse<User>> this gives ApiResponse<User>, the type the converter
        // parses the body into; the return type must be parameterized for this cast to work.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<ApiResponse<Object>, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(Call<ApiResponse<Object>> call) {
                return new LiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // compareAndSet lets the request run only once per LiveData, even if
                        // observers come and go; later activations just receive the last posted
                        // value.
                        if (!started.compareAndSet(false, true)) {
                            return;
                        }
                        call.enqueue(new Callback<ApiResponse<Object>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                                ApiResponse<Object> body = response.body();
                                // A null body, as with an error status, becomes an ApiResponse
                                // carrying the HTTP code, so a 500 shows up as code 500 and
                                // isSuccess returns false. postValue works from any thread.
                                postValue(body != null ? body : new ApiResponse<>(response.code(), "服务器错误(" + response.code() + ")"));
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                                // Code -1 marks a transport failure, which keeps it apart from
                                // HTTP codes; the Throwable itself is not passed on.
                                postValue(new ApiResponse<>(-1, "网络连接失败"));
                            }
                        });
                    }
                };
            }
        };
    }
}
