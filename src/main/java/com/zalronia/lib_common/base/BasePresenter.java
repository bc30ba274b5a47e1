/*
 * Base for presenters that hold a view interface and run Retrofit calls for it. createApi builds a
 * service from the shared Retrofit instance. observeHttp runs a call on the IO scheduler, delivers
 * on the main thread, maps errors through ErrorRetryFunction and unwraps HttpResponse to its data.
 * observe does the same for plain observables and logs each item as JSON. The WithLifecycle
 * variants also end the stream with the given activity's lifecycle.
 */
package com.zalronia.lib_common.base;

import com.google.gson.Gson;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.http.RetrofitClient;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 泛型为视图接口类型
 */
public abstract class BasePresenter<View> {

    protected View view;

    public BasePresenter(View view) {
        this.view = view;
    }

    /**
     * Creates a new service proxy from the shared Retrofit instance on each call.
     */
    protected <T> T createApi(Class<T> clazz) {
        return RetrofitClient.getInstance().getRetrofit().create(clazz);
    }

    /**
     * 网络请求通用模板
     */
    @SuppressWarnings("unchecked")
    protected <Data> Observable<Data> observeHttpWithLifecycle(BaseActivity activity, Observable<HttpResponse<Data>> observable) {
        // compose comes last, so when the bound lifecycle event disposes the stream, any pending
        // retry and the network call stop too.
        return observeHttp(observable).compose(activity.bindToLifecycle());
    }

    @SuppressWarnings("unchecked")
    protected <Data> Observable<Data> observeHttp(Observable<HttpResponse<Data>> observable) {
        // retryWhen sits after observeOn, so a retry resubscribes the whole chain and the request
        // runs again on the IO scheduler.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        //错误重试设置
                .retryWhen(new ErrorRetryFunction())
        //数据转换
                .map((Function<HttpResponse<Data>, Data>) data -> {
                    // Every response is logged except one whose message equals that exact text.
                    if(!"获取附近车辆成功".equals(data.getMsg())){
                        LogUtils.e(data.toString());
                    }
                    // Only the payload is passed on; a null payload fails the stream, since RxJava
                    // 2 map must not return null.
                    return data.getData();
                });
    }

    /**
     * 数据转换通用模板
     */
    @SuppressWarnings("unchecked")
    protected <Data> Observable<Data> observeWithLifecycle(BaseActivity activity, Observable<Data> observable) {
        // Same lifecycle binding as observeHttpWithLifecycle, but for observables that need no
        // unwrapping.
        return observe(observable).compose(activity.bindToLifecycle());
    }

    @SuppressWarnings("unchecked")
    protected <Data> Observable<Data> observe(Observable<Data> observable) {
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        //错误重试设置
                .retryWhen(new ErrorRetryFunction())
        //数据转换
                .map((Function<Data, Data>) data -> {
                    // Serialises every item to the error log, which costs a full Gson pass per
                    // item.
                    LogUtils.e(new Gson().toJson(data));
                    return data;
                });
    }
}
