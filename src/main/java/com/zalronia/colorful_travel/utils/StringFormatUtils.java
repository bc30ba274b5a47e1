/*
 * Formats prices, distances, coupon labels and masked phone numbers or surnames into display text.
 * It also checks passwords, phone numbers and email addresses against fixed patterns. The methods
 * stand alone, except that formatTotalPrice styles its result through applyAbsoluteSizeSpan.
 */
package com.zalronia.colorful_travel.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.zalronia.lib_common.utils.DeviceInfo;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringFormatUtils {
    public static String formatDistanceKm(float distanceMeter) {
        // divide with only a rounding mode keeps the dividend's scale, so whole metres are rounded
        // half-up to whole kilometres and intValue drops any fraction: 1500 gives "2km" and 1499
        // gives "1km".
        BigDecimal distanceKm = new BigDecimal(distanceMeter).divide(new BigDecimal(1000), BigDecimal.ROUND_HALF_UP);
        return distanceKm.intValue() + "km";
    }

    public static SpannableString applyAbsoluteSizeSpan(int start, int end, int textSize, String text) {
        if (text == null) {
            return null;
        }

        // An empty range or a size of 12 or less leaves the text unstyled, and end must not exceed
        // the text length or setSpan throws.
        if (start >= end) {
            return new SpannableString(text);
        }
        if (textSize <= 12) {
            return new SpannableString(text);
        }

        SpannableString spanText = new SpannableString(text);
        // The size is in dp since the dip flag is true, and EXCLUSIVE_INCLUSIVE gives text
        // inserted at end the larger size too.
        spanText.setSpan(
                new AbsoluteSizeSpan(textSize, true), start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    public static String getVersionName(Context context) {
        String versionName = DeviceInfo.getVersionName(context);

        return "V" + versionName;
    }

    public static String removeDistrictNames(String cityName) {
        if (cityName == null) {
            return "";
        }

        // None of these names has regex metacharacters, so replaceAll matches each literally,
        // removes every occurrence and keeps all other text.
        return cityName.replaceAll("贵州省", "").replaceAll("贵阳市", "")
                .replaceAll("云岩区", "")
                .replaceAll("南明区", "")
                .replaceAll("白云区", "")
                .replaceAll("乌当区", "")
                .replaceAll("花溪区", "")
                .replaceAll("观山湖区", "");
    }

    public static String formatDiscountCouponText(String value) {
        return String.format(Locale.CHINA, "%s折优惠券", value);
    }

    public static String formatSelectedLabel(String date) {
        return String.format(Locale.CHINA, "已选:%s", date);
    }


    public static SpannableString formatTotalPrice(String price) {
        String text = String.format(Locale.CHINA, "总计 %s 元", price);
        // Start 3 skips "总计 " and end length-2 stops before " 元", so for "12.5" the span covers
        // exactly those four characters at 22 dp.
        return applyAbsoluteSizeSpan(3, text.length() - 2, 22, text);
    }

    /**
     * 密码的规则:
     * 1. 密码长度为 8-16 位;
     * 2. 密码至少包含一个大写字母，一个小写字母，和一个数字
     */
    public static boolean isValidPassword(String password) {
        // Each lookahead demands a digit, a lowercase and an uppercase ASCII letter somewhere, and
        // any other characters count toward the 8 to 16 length. A null password throws
        // NullPointerException.
        return Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$")
                .matcher(password).matches();
    }

    public static boolean isValidPhone(String phone) {
        String pattern = "^1[0-9]{10}$";
        // Null and empty input give false before the pattern runs, and a valid number is 11 digits
        // starting with 1.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return Pattern.compile(pattern).matcher(phone).matches();
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        String emailPattern = "^([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4})$";

        if (TextUtils.isEmpty(email)) {
            return false;
        }

        return Pattern.compile(emailPattern).matcher(email).matches();
    }

    public static String maskPhone(String phone) {
        if (phone != null) {
            if (phone.length() == 11) {
                // Keeps the first 3 and last 4 digits, so "12345678901" becomes "123****8901";
                // null and other lengths come back unchanged.
                return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            }
        }
        return phone;
    }

    public static String maskSurname(String surname) {
        if (surname == null || surname.trim().length() == 0) {
            return "";
        }
        // Uses only the first character, while a null or blank surname gives the empty string
        // above.
        return String.format("%s师傅", surname.substring(0, 1));
    }

    public static String formatDiscountCouponValue(double value) {
        // %s formats the double with Double.toString, so 8 shows as "8.0折优惠券" and 8.5 as
        // "8.5折优惠券".
        return String.format(Locale.CHINA, "%s折优惠券", value);
    }

    public static String formatCashCouponValue(double value) {
        return String.format(Locale.CHINA, "%s元代金券", value);
    }
}
