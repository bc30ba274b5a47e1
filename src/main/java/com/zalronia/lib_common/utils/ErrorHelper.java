package com.zalronia.lib_common.utils;

import com.zalronia.lib_common.http.HttpException;

/**
 * One place for caught errors: the log/report names all log the throwable with its stack trace,
 * and the message names turn a throwable into text for the user. An HttpException (which every
 * presenter error is mapped to by ErrorRetryFunction) gives its own per-code text; anything else
 * gives the generic retry text of HttpException.ERROR_UNKNOWN.
 */
public class ErrorHelper {

    public static void report(Throwable e) {
        if (e == null) {
            return;
        }
        LogUtils.e(e);
    }

    public static void logError(Throwable e) {
        report(e);
    }

    public static void logException(Throwable e) {
        report(e);
    }

    public static void handle(Throwable e) {
        report(e);
    }

    public static void handleException(Throwable e) {
        report(e);
    }

    public static void handleError(Throwable e) {
        report(e);
    }

    /**
     * A new unknown-error exception; its message is the generic retry text.
     */
    public static Throwable createError() {
        return new HttpException(HttpException.ERROR_UNKNOWN);
    }

    public static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return e.getMessage();
        }
        return new HttpException(HttpException.ERROR_UNKNOWN).getMessage();
    }

    public static String getMessage(Throwable e) {
        return getErrorMessage(e);
    }

    public static String describe(Throwable e) {
        return getErrorMessage(e);
    }
}
