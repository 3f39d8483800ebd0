/*
 * Every method is a single forward to ClipboardUtils with its arguments unchanged, so behaviour on
 * null or empty input is whatever ClipboardUtils does; only getVideoUrl alters the result.
 */
package com.mellavel.watermark.app.utils;

import android.content.Context;

/** The oldest screens' names for {@link ClipboardUtils}. */
public final class VideoUtils {
    private VideoUtils() {
    }

    public static String getClipboardMsg(Context context) {
        return ClipboardUtils.getClipboardText(context);
    }

    /** The first link in the text, or "" when it holds none. */
    public static String getVideoUrl(String text) {
        String url = ClipboardUtils.extractUrl(text);
        // A null from extractUrl becomes an empty string, so callers test isEmpty rather than
        // null.
        return url == null ? "" : url;
    }

    public static void clearClipboard() {
        ClipboardUtils.clearClipboard();
    }

    public static void copyToClipboardMsg(Context context, String text) {
        ClipboardUtils.copyText(context, text);
    }

    public static String getVideoFileName(String path) {
        return ClipboardUtils.getDisplayName(path);
    }

    public static Object getVideoFilePath(String path) {
        return ClipboardUtils.getThumbnailSource(path);
    }

    public static String convertSecondsToTime(long seconds) {
        return ClipboardUtils.formatDuration(seconds);
    }
}
