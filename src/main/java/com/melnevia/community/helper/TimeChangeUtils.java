/*
 * Turns an epoch-milliseconds value held as a string into date or date-time text, using the
 * device's default time zone.
 */
package com.melnevia.community.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒，字符串形式）格式化
 */
public final class TimeChangeUtils {

    private TimeChangeUtils() {
    }

    /**
     * @param millis 毫秒时间戳字符串
     * @return yyyy-MM-dd
     */
    public static String formatDate(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * @param millis 毫秒时间戳字符串
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String millis, String pattern) {
        // Surrounding spaces are trimmed, but empty or non-numeric text makes Long.parseLong throw
        // NumberFormatException. A new formatter is built per call, so nothing is shared across
        // threads; in a UTC+8 zone, "0" gives 1970-01-01 08:00:00.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
    }
}
