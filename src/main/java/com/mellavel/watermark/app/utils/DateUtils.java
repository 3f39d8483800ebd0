package com.mellavel.watermark.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A time as the works table stores it (yyyy-MM-dd HH:mm:ss, so that text order is time order), or in a pattern. */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatDate(millis, PATTERN);
    }
}
