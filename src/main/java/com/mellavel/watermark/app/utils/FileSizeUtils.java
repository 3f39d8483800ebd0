package com.mellavel.watermark.app.utils;

import com.mellavel.watermark.app.util.SizeFormatter;

import java.io.File;

/** A file's size, or a size in bytes, as text (KB, MB, ...). */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    public static String getFileSize(String path) {
        return formatSize(new File(path).length());
    }

    public static String formatSize(long size) {
        return SizeFormatter.INSTANCE.format(size);
    }
}
