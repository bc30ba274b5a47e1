/*
 * Single static point through which RandomStrings reads the millisecond clock.
 */
package com.zalronia.lib_common.utils;

public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
