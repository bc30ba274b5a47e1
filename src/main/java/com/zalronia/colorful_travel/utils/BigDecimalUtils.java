/*
 * Does decimal arithmetic and rounding with BigDecimal and half-up rounding, taking numbers as
 * strings or doubles. A negative scale is rejected with IllegalArgumentException, while a scale of
 * zero is accepted.
 */
package com.zalronia.colorful_travel.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    /**
     * 按指定小数位数四舍五入
     */
    public static double roundDouble(double origin, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Double.toString supplies the shortest decimal form, so 2.675 is rounded as written to
        // 2.68 rather than from its binary value just below it, which would give 2.67.
        return new BigDecimal(Double.toString(origin))
                .setScale(scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public static String subtract(String valueA, String valueB, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Inputs must be decimal strings, or the BigDecimal constructor throws
        // NumberFormatException; "10" minus "3.456" at scale 2 gives "6.54".
        return new BigDecimal(valueA)
                .subtract(new BigDecimal(valueB))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 比较大小
     */
    public static boolean compare(String valueA, String valueB) {
        // True only when A is strictly greater, and compareTo ignores scale, so "1.0" against
        // "1.00" gives false.
        return new BigDecimal(valueA).compareTo(new BigDecimal(valueB)) > 0;
    }

    /**
     * 相乘
     *
     * @param scale  保留小数点位数
     */
    public static String multiply(String valueA, String valueB, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // For example "2.5" times "3.333" is 8.3325, which becomes "8.33" at scale 2.
        return new BigDecimal(valueA)
                .multiply(new BigDecimal(valueB))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 按指定小数位数四舍五入
     */
    public static String roundString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toString();
    }
}
