/*
 * OkHttp interceptor that logs each outgoing request URL and rebuilds the request with a
 * Connection: close header and a noncetimestamp header before passing it down the chain.
 * RetrofitClient.init installs it on the shared client.
 */
package com.zalronia.lib_common.http;

import android.support.annotation.NonNull;

import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.RandomStrings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {


        String realUrl = chain.request().url().toString();//原始的请求URL
        if (!realUrl.contains("getNearbyDriverLocation")) {
            LogUtils.e(realUrl);
        }
        LogUtils.e("url:" + realUrl);
        // header() replaces any value already set under the same name, so each request carries
        // exactly one of each header.
        Request request = chain.request()
                .newBuilder()
                .header("Connection", "close")
                .header("noncetimestamp", RandomStrings.randomString(4))
                .method(chain.request().method(), chain.request().body())
                .build();
        return chain.proceed(request);
    }
}
