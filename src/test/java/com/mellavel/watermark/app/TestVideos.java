/*
 * Answers media store queries from a static list of videos that the tests fill. Only query does
 * any work: getType and insert return null, and delete and update change nothing and report zero
 * rows.
 */
package com.mellavel.watermark.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The device's media store for the tests: the videos a test adds, newest first. */
public class TestVideos extends ContentProvider {
    /**
     * Shared by every provider instance and by the tests, and cleared by ToolScreensTest before
     * each test. Each row holds name, path, size and duration in that order.
     */
    static final List<Object[]> VIDEOS = new ArrayList<>();

    /** Adds a video as the newest: its display name, file, size in bytes and length in ms. */
    static void add(String name, String path, long size, long duration) {
        // Inserting at index 0 keeps the latest addition first, so the first row of any query is
        // the newest video.
        VIDEOS.add(0, new Object[] {name, path, size, duration});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Ignores the uri, selection and sort order and returns every stored video. Each projection
     * column is looked up in the fixed order of the four columns, so the projection must be
     * non-null and name only those four. For example, a projection of DATA then DURATION gives
     * rows of path then length.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> columns = java.util.Arrays.asList(MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] video : VIDEOS) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = video[columns.indexOf(projection[i])];
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
