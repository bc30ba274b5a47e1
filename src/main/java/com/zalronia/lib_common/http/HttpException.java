/*
 * IOException that carries a numeric result code alongside an optional server message, with
 * constants for server codes and for client-side failures in the 10000 and 20000 ranges.
 * getMessage turns the pair into user-facing text: an explicit message wins, and otherwise a fixed
 * text is picked by code. JsonResponseBodyConverter throws it when a response's code is not 200.
 */
package com.zalronia.lib_common.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * 自定义的异常处理
 */
public class HttpException extends IOException {

    private String mExceptionMessage;
    private int mExceptionCode;


    /**
     * 成功
     */
    public static final int RESULT_SUC = 200;

    /**
     * 没有更多的数据了
     */
    public static final int RESULT_NO_MORE = 311;

    /**
     * 参数非法
     */
    public static final int ERROR_PARAMETER_INVALID = 400;


    /**
     * token fault
     */
    public static final int ERROR_TOKEN_ERROR = 401;

    /**
     * refuse request
     */
    public static final int ERROR_SERVER_REFUSE = 403;

    /**
     * 参数错误
     */
    public static final int ERROR_PARAMETER = 411;


    /**
     * 服务器错误
     */
    public static final int ERROR_SERVER = 500;

    /**
     * token invalid
     */
    public static final int ERROR_CHECK = 444;

    /**
     * 需要重新登录
     */
    public static final int ERROR_CHECK_CLIENT = 445;


    public static final int ERROR_TOKEN = 10000;

    /**
     * 请求超时
     */
    public static final int ERROR_TIME_OUT = 10002;


    /**
     * 数据解析错误
     */
    public static final int ERROR_PARSE = 10001;


    /**
     * 为null指针错误
     */
    public static final int ERROR_NPE = 10003;


    /**
     * 转换错误
     */
    public static final int ERROR_CAST = 10004;


    public static final int ERROR_OUT = 10005;

    public static final int ERROR_PUBLICKEY = 10006;

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 20001;


    /**
     * No message is passed to IOException, so the text comes only from getMessage's per-code
     * defaults.
     */
    public HttpException(int exceptionCode) {
        this.mExceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String exceptionMessage) {
        super(exceptionMessage);
        this.mExceptionMessage = exceptionMessage;
        this.mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }

    @Override
    public String getMessage() {
        // Code 311 is handled first, so it gets its own no-more-data default instead of the
        // generic retry text.
        if (mExceptionCode == RESULT_NO_MORE) {
            if (TextUtils.isEmpty(mExceptionMessage)) {
                return "暂时没有更多的数据！";
            }
            return mExceptionMessage;
        }
        if (!TextUtils.isEmpty(mExceptionMessage)) {
            // %2$s selects the second argument, so only the message is shown and the code is not;
            // for example (401, "x") yields "x".
            return String.format(Locale.CHINA, "%2$s", mExceptionCode, mExceptionMessage);
        }

        StringBuilder builder = new StringBuilder("");

        String msg = "请稍候再次尝试！";
        // For example, new HttpException(444) falls through to the login-expired text, while an
        // unlisted code such as 500 keeps the please-try-again default.
        switch (mExceptionCode) {
            case ERROR_CHECK_CLIENT:
            case ERROR_CHECK:
            case ERROR_TOKEN_ERROR:
                msg = "登录过期，请重新登录！";
                break;
            case ERROR_TIME_OUT:
                msg = "请求超时，请检查您的网络状态！";
                break;
        }
        return builder.append(msg).toString();
    }
}
