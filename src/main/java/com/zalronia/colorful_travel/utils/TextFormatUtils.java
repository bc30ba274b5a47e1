/*
 * Turns millisecond timestamps, distances in metres and durations in seconds into short Chinese
 * display text.
 */
package com.zalronia.colorful_travel.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class TextFormatUtils {
    /**
     * 时间戳格式化小时和分钟
     */
    public static String formatHourMinute(long milliseconds) {
        // The long is boxed to a Long, which DateFormat.format accepts as epoch milliseconds, and
        // the default time zone and locale apply.
        return new SimpleDateFormat("HH:mm").format(milliseconds);
    }

    public static String formatDistance(int distanceMeters) {
        String distance;
        // Only distances above 1000 switch to kilometres with one decimal: 1000 gives "1000米",
        // 1500 gives "1.5公里" and 2000 gives "2.0公里".
        if (distanceMeters > 1000) {
            BigDecimal b =
                    new BigDecimal(0.001 * distanceMeters).setScale(1, BigDecimal.ROUND_HALF_UP);
            distance = b.doubleValue() + "公里";
        } else {
            distance = distanceMeters + "米";
        }
        return distance;
    }

    /**
     * 获取时长
     */
    public static String formatDuration(int duration) {
        // duration is in seconds and leftover seconds are not shown, so 3725 gives "1小时2分钟".
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;

        String result = "";
        if (hour != 0) {
            result += hour + "小时";
        }
        // Under one minute still shows 1分钟, so 59 s gives "1分钟"; 3600 s gives "1小时".
        if (minute != 0) {
            result += minute + "分钟";
        } else if (hour == 0) {
            result += 1 + "分钟";
        }
        return result;
    }
}
