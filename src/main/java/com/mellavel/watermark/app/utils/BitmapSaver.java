package com.mellavel.watermark.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves an image into the app's image folder and tells the gallery. */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(AppDataUtils.getImageDir(context), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) return false;
        } catch (IOException e) {
            return false;
        }
        ClipboardUtils.scanFile(context, file.getPath());
        return true;
    }
}
