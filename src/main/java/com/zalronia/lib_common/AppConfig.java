package com.zalronia.lib_common;

import android.os.Build;

/**
 * 应用配置信息
 */

public class AppConfig {

    /**
     * Read once when the class loads.
     */
    public static final int SDK_VERSION= Build.VERSION.SDK_INT;

    /**
     * Process-wide mutable counters, both starting at 0.
     */
    public static int pendingCount=0;
    public static int errorCount=0;

}
