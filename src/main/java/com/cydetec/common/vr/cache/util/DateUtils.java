/*
 * Date helpers for the cache: formatting the current time, comparing dates, and turning HTTP
 * header values or epoch seconds into Date objects. Each call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.cydetec.common.vr.cache.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * These patterns carry no explicit locale or time zone, so formatting and parsing follow the
     * device defaults.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String MONTH_TIME_PATTERN = "MMddHHmmss";

    public static String nowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        return sdf.format(new Date());
    }

    public static String nowDateTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN);
        return sdf.format(new Date());
    }

    /**
     * Ten digits of month, day, hour, minute and second with no year, so values from different
     * years can be equal.
     */
    public static String nowMonthTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_TIME_PATTERN);
        return sdf.format(new Date());
    }

    /**
     * Strictly later only: equal instants or a null argument give false.
     */
    public static boolean isAfter(Date d1, Date d2) {
        if (null == d1 || null == d2) return false;
        return d1.getTime() - d2.getTime() > 0;
    }

    /**
     * 秒转为Date
     *
     * @param mills 时间(单位:秒)
     * @return 日期
     */
    public static Date toDate(Long mills) {
        try {
            // Multiplies seconds by 1000 to get milliseconds; a null argument fails on unboxing,
            // is caught, and yields null.
            return new Date(mills * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 如: Mon, 05 Oct 2015 03:37:05 GMT
     * 解析http返回头中的日期
     *
     * @param dateString 日期字符串或秒数
     * @return 日期
     */
    public static Date parseHttpDate(String dateString) {

        // Without the text GMT the value is read as epoch seconds, e.g. 60 becomes Date(60000);
        // non-numeric text returns null. A null dateString throws here.
        if (dateString.indexOf("GMT") < 0) {
            try {
                long date = Long.valueOf(dateString);
                return new Date(date * 1000);
            } catch (Exception e) {
                return null;
            }
        }

        SimpleDateFormat format =
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // The zone is fixed to GMT because the pattern matches GMT literally, and Locale.US keeps
        // day and month names in English.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateString.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseDateTime(String dateString) {

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
