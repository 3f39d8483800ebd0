package com.mellavel.watermark.app.utils;

/** The oldest screens' name for {@link FileSizeUtils}. */
public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    public static String getAutoFileOrFilesSize(String path) {
        return FileSizeUtils.getFileSize(path);
    }
}
