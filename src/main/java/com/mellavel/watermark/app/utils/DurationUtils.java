package com.mellavel.watermark.app.utils;

import com.mellavel.watermark.app.util.TimeFormatter;

/** A length in milliseconds as mm:ss. */
public final class DurationUtils {
    private DurationUtils() {
    }

    public static String formatDuration(long millis) {
        return TimeFormatter.INSTANCE.format(millis);
    }
}
