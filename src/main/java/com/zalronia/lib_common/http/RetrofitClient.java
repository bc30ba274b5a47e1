/*
 * Lazily created singleton that builds the shared Retrofit instance. Callers set the timeout and
 * base URL through the chained setters, then call init, which assembles an OkHttp client with
 * HeaderInterceptor and a Retrofit with RxJava2 call adapters and JsonConverterFactory.
 * getRetrofit returns null until init runs, and setter changes only take effect on the next init.
 */
package com.zalronia.lib_common.http;

import com.zalronia.lib_common.http.converter.JsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit2客户端
 */
public class RetrofitClient {
    //连接超时秒数
    private int timeout = 10;
    private static RetrofitClient instance;
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitClient() {
    }


    public static RetrofitClient getInstance() {
        // Double-checked locking: the second null test inside the lock keeps two threads from both
        // creating an instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }


    public RetrofitClient setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public void init() {
        // The single timeout value, in seconds, applies to connect, read and write alike, and
        // failed connections are not retried.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                //超时设置
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                //头信息拦截器
                .addInterceptor(new HeaderInterceptor())
                .build();

        retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(httpClient)
                .baseUrl(baseUrl).build();
    }
}
