package com.mellavel.watermark.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.util.AnalysisResultUtil;
import com.mellavel.watermark.app.util.TimeFormatter;
import com.mellavel.watermark.app.util.VideoScanner;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/** The clipboard, links in a text, file names, the gallery, and the device's videos, for the older screens. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getClipboardText(Context context) {
        ClipData clip = clipboard(context).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return null;
        return clip.getItemAt(0).getText().toString();
    }

    public static void copyText(Context context, String text) {
        clipboard(context).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Empties the clipboard, so the same link is not offered again. */
    public static void clearClipboard() {
        ClipboardManager manager = clipboard(MyApplication.Companion.getInstance());
        if (Build.VERSION.SDK_INT >= 28) manager.clearPrimaryClip();
        else manager.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public static void reset() {
        clearClipboard();
    }

    /** The first http(s) link in the text, or null. */
    public static String extractUrl(String text) {
        return AnalysisResultUtil.INSTANCE.getVideoUrl(text);
    }

    /** The file's name with its extension. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The file's name without its extension. */
    public static String getDisplayName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    public static void saveVideoToGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void saveToGallery(Context context, String path) {
        scanFile(context, path);
    }

    /** What Glide loads for a video's first frame: the link, or the local file. */
    public static Object getThumbnailSource(String path) {
        return path != null && path.startsWith("http") ? path : new File(String.valueOf(path));
    }

    /** Seconds as mm:ss. */
    public static String formatDuration(long seconds) {
        return TimeFormatter.INSTANCE.format(seconds * 1000);
    }

    public static Observable<ArrayList<LocalVideoModel>> loadLocalVideos(Activity activity) {
        return Observable.create(new VideoScanner(activity.getApplication()));
    }
}
