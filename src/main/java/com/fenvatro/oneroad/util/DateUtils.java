/*
 * Formats a date with SimpleDateFormat in the China locale. The default pattern is a four-digit
 * year, month and day, each joined by a dash. A null date gives an empty string.
 */
package com.fenvatro.oneroad.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
