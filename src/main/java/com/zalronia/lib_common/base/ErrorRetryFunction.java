/*
 * Serves as a retryWhen handler that turns any failure of a request stream into either one
 * immediate retry or an HttpException with a category code. Each error is first reported, then
 * sorted by type. Connection and timeout errors get one retry per function instance. Host lookup,
 * JSON, runtime, HTTP status and unmatched errors end the stream with a mapped code. API errors
 * pass through unchanged, after posting a token or key message on the default EventBus when their
 * code calls for it.
 */
package com.zalronia.lib_common.base;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.zalronia.lib_common.http.HttpException;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 当返回的Observable对象发送了error事件时的进行的操作，返回的Observable对象时发送next提示
 * 那么就可以重新订阅这个next对应的Observable对象，
 * <p>
 * 这个next对应的Observable对象可以发送任何对象，只是用来引导是否重新订阅
 */
public class ErrorRetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Shared by every error this instance sees, so only the first timeout-type error is retried,
     * even across resubscriptions: a first ConnectException retries, and a second ends as
     * ERROR_TIME_OUT.
     */
    private boolean hasRetried = false;

    /**
     * Each item the returned source emits makes retryWhen resubscribe, and each error it emits
     * ends the source stream.
     */
    @Override
    public ObservableSource<?> apply(Observable<Throwable> errorThrowable) {
        //参数是onError的Throwable
        return errorThrowable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(Throwable throwable) {
                        // Every error is reported, including ones that will be retried.
                        ErrorHelper.report(throwable);
                        //链接异常、链接超时、Socket超时
                        if (throwable instanceof TimeoutException || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
                            if (!hasRetried) {
                                hasRetried = true;
                                // A zero-delay timer emits once, which triggers an immediate
                                // resubscription.
                                return Observable.timer(0L, TimeUnit.SECONDS);
                            }
                            return Observable.error(new HttpException(HttpException.ERROR_TIME_OUT));
                        } else if (throwable instanceof UnknownHostException) {
                            // A failed host lookup is reported as a timeout and is never retried.
                            return Observable.error(new HttpException(HttpException.ERROR_TIME_OUT));
                        } else if (throwable instanceof JsonSyntaxException || throwable instanceof MalformedJsonException) {
                            // Retrofit's status exception is a different class from the app's
                            // HttpException, so the two checks below never overlap.
                            return Observable.error(new HttpException(HttpException.ERROR_PARSE));
                        } else if (throwable instanceof NullPointerException) {
                            //空指针异常
                            return Observable.error(new HttpException(HttpException.ERROR_NPE));
                        } else if (throwable instanceof ClassCastException) {
                            //类型转换异常
                            return Observable.error(new HttpException(HttpException.ERROR_CAST));
                        } else if (throwable instanceof ArrayIndexOutOfBoundsException) {
                            //索引越界异常
                            return Observable.error(new HttpException(HttpException.ERROR_OUT));
                        } else if (throwable instanceof retrofit2.adapter.rxjava2.HttpException) {
                            //HTTP错误
                            return Observable.error(new HttpException(HttpException.ERROR_SERVER));
                        } else if (throwable instanceof HttpException) {
                            //API错误
                            HttpException httpException = (HttpException) throwable;
                            // ERROR_CHECK and ERROR_TOKEN_ERROR both post ERROR_TOKEN on the
                            // default bus, which BaseApplication installs as its own, so
                            // subscribers see one value for either code.
                            if (httpException.getExceptionCode() == HttpException.ERROR_CHECK
                                    || httpException.getExceptionCode() == HttpException.ERROR_TOKEN_ERROR) {
                                LogUtils.e("发送用户验证失败消息");
                                EventBus.getDefault().post(HttpException.ERROR_TOKEN);
                            }

                            // ERROR_CHECK_CLIENT posts ERROR_PUBLICKEY, and as in the token case
                            // the exception still ends the stream below.
                            if (httpException.getExceptionCode() == HttpException.ERROR_CHECK_CLIENT) {
                                LogUtils.e("发送解密失败消息");
                                EventBus.getDefault().post(HttpException.ERROR_PUBLICKEY);
                            }


                            // The original exception is passed on so subscribers keep its code.
                            return Observable.error(httpException);
                        } else
                            return Observable.error(new HttpException(HttpException.ERROR_UNKNOWN));
                    }
                });

    }
}
