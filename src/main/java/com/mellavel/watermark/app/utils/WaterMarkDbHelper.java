/*
 * Opens the app's xUtils database once and hands the same DbManager to every caller through getDb.
 * The private constructor does the work by assigning the static db field; the helper instance
 * itself is dropped.
 */
package com.mellavel.watermark.app.utils;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class WaterMarkDbHelper {

    public static DbManager db;
    private DbManager.DaoConfig daoConfig;
    private final String dbName = "waterMark_handle_file_V3.db";
    private final int dbVersion = 3;


    /**
     * If opening throws DbException it is printed and db stays null, so the next getDb call tries
     * again.
     */
    private WaterMarkDbHelper(Context context) {

        try {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(dbName)
                    .setDbDir(new File(AppDataUtils.getDbDir(context)))
                    .setDbVersion(dbVersion)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // 开启WAL
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    public static DbManager getDb(Application app) {
        // The class lock makes the null check and creation one step, so concurrent first calls
        // open the database only once.
        synchronized (WaterMarkDbHelper.class) {
            if (db == null) {
                new WaterMarkDbHelper(app);
            }
        }
        return db;
    }


}
