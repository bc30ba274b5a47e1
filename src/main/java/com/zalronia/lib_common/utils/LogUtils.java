package com.zalronia.lib_common.utils;

import com.orhanobut.logger.Logger;

/**
 * Static log wrapper over orhanobut Logger, so every line goes through the adapters the
 * application registers (tag, format and loggability are decided there). With no adapter added,
 * nothing is printed.
 */
public class LogUtils {

    /**
     * Error level. The text is printed as it is, never used as a format pattern.
     */
    public static void e(String msg) {
        Logger.e(msg);
    }

    /**
     * Error level with the throwable's stack trace.
     */
    public static void e(Throwable throwable) {
        Logger.e(throwable, String.valueOf(throwable));
    }

    /**
     * Same level as e(String).
     */
    public static void error(String msg) {
        Logger.e(msg);
    }

    /**
     * Debug level.
     */
    public static void log(String msg) {
        Logger.d(msg);
    }
}
