package com.mellavel.watermark.app.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.db.entity.WMFileEntity;

/**
 * The works database, opened once for the whole app.
 */
@Database(entities = {WMFileEntity.class}, version = 1, exportSchema = false)
public abstract class WaterMarkDataBase extends RoomDatabase {
    private static volatile WaterMarkDataBase dataBase;
    private static Context openedFor;

    public abstract WMFileDao getWMFileDao();

    public static WaterMarkDataBase getDataBase() {
        Context context = MyApplication.Companion.getInstance();
        if (dataBase == null || openedFor != context) {
            synchronized (WaterMarkDataBase.class) {
                if (dataBase == null || openedFor != context) {
                    openedFor = context;
                    dataBase = Room.databaseBuilder(context, WaterMarkDataBase.class, "database_watermark_works")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return dataBase;
    }
}
