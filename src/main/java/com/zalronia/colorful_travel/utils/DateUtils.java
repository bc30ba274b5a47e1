/*
 * Converts between epoch milliseconds, Date objects and date-time strings in the patterns
 * yyyy-MM-dd, yyyy-MM-dd HH:mm and yyyy-MM-dd HH:mm:ss, using Locale.CHINA and the device's
 * default time zone. Each method builds its own SimpleDateFormat, so no formatter is shared across
 * calls or threads. Bad input is handled three ways: the millisecond-string formatters log it
 * through ErrorHelper and return it unchanged, the two date-time parsers return 0, and getWeek,
 * compareDate and addDays throw IllegalArgumentException through parseDate.
 */
package com.zalronia.colorful_travel.utils;

import android.text.TextUtils;

import com.zalronia.lib_common.utils.ErrorHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDateTimeMinutes(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date(milliseconds));
    }

    public static String formatDate(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 判断时间是否在某一时间段内，包含时间段边界
     */
    public static boolean isBetween(Date targetDate, Date startDate, Date endDate) {
        // 若目标时间等于边界的时间，则包含此边界
        if (targetDate.getTime() == startDate.getTime()
                || targetDate.getTime() == endDate.getTime()) {
            return true;
        }
        // Calendar.after and before are strict, so without the equality test above a target equal
        // to either bound would give false.
        Calendar date = Calendar.getInstance();
        date.setTime(targetDate);

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        return date.after(start) && date.before(end);
    }

    public static String formatDateTimeMinutesOf(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    public static String formatMillisStringToMinutes(String value) {
        // Null or empty input is returned as it came, null included.
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        // A non-numeric string such as "abc" fails Long.parseLong, is logged, and comes back
        // unchanged.
        try {
            return formatDateTimeMinutes(Long.parseLong(value));
        } catch (Exception e) {
            ErrorHelper.logError(e);
            return value;
        }
    }

    public static String formatMillisStringToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            Long t = Long.parseLong(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            return sdf.format(new Date(t));
        } catch (Exception e) {
            ErrorHelper.logError(e);
            return time;
        }
    }

    /**
     * Behaves exactly like formatMillisStringToSeconds.
     */
    public static String formatMillisStringAsSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            Long t = Long.parseLong(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            return sdf.format(new Date(t));
        } catch (Exception e) {
            ErrorHelper.logError(e);
            return time;
        }
    }

    public static Long parseDateTimeSeconds(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        Long value;
        // A ParseException yields 0, the same value as the epoch itself, and text after the last
        // matched field is ignored by parse.
        try {
            value = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            value = 0L;
        }
        return value;
    }

    public static Long parseDateTimeMinutes(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        Long value;
        try {
            value = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            value = 0L;
        }
        return value;
    }

    public static boolean isFutureTime(String time) {
        if (time == null) {
            return true;
        }
        // Only a string with a fraction part is checked. The text before the first dot, with T
        // replaced by a space, must fit yyyy-MM-dd HH:mm:ss, so a value shaped
        // yyyy-MM-ddTHH:mm:ss.SSS is read in the device's time zone.
        if (time.contains(".")) {
            String[] date = time.split("\\.");
            Long value = parseDateTimeSeconds(date[0].replaceAll("T", " "));

            // True only when the parsed instant is later than now, so an unparseable prefix
            // becomes 0 and counts as past. Null and strings without a dot return true with no
            // parsing at all.
            return !(value <= System.currentTimeMillis());
        }
        return true;
    }

    public static String stripFractionalSeconds(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Drops everything from the first dot and turns every T into a space. Strings with
            // neither are returned as they are, and null or empty input gives null.
            if (time.contains("T") || time.contains(".")) {
                String[] date = time.split("\\.");

                return date[0].replaceAll("T", " ");
            }
            return time;
        }
        return null;
    }

    /**
     * The weekday of a yyyy-MM-dd date, as 周日 to 周六.
     */
    public static String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the seven
        // characters; Monday is 2, index 1, giving 周一.
        return "周" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * 1 if the first yyyy-MM-dd date is later than the second, -1 if earlier, 0 if the same day.
     */
    public static int compareDate(String date, String other) {
        return Integer.signum(parseDate(date).compareTo(parseDate(other)));
    }

    /**
     * The yyyy-MM-dd date the given number of days (negative: earlier) after date.
     */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so adding 1 to the 31st of a 31-day
        // month gives the 1st of the next month.
        calendar.setTime(parseDate(date));
        calendar.add(Calendar.DATE, days);
        return formatDate(calendar.getTimeInMillis());
    }

    /**
     * Wraps the checked ParseException in an unchecked IllegalArgumentException whose message is
     * the bad input, so the three yyyy-MM-dd helpers need no throws clause.
     */
    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    public static Date toDateFromMillis(String str) {
        // Unlike the string formatters above, nothing is caught here, and a non-numeric string
        // throws NumberFormatException.
        Long value = Long.valueOf(str);
        return new Date(value);
    }
}
