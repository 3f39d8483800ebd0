/*
 * The Room database file ahzy_statistics holding StatisticsEntity rows, built once and kept in a
 * static field; its public methods forward to the DAO. allowMainThreadQueries lets all of them run
 * on the main thread, where Room would otherwise throw.
 */
package com.welsalia.statistics.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

import entity.StatisticsEntity;

/**
 * The events waiting to be uploaded, one database per application.
 */
@Database(entities = {StatisticsEntity.class}, version = 1, exportSchema = false)
public abstract class StatisticsDatabase extends RoomDatabase {
    private static StatisticsDatabase instance;
    private static Application openedFor;

    // Room generates this; it is protected, so callers go through the forwarding methods.
    protected abstract StatisticsDao dao();

    public static synchronized StatisticsDatabase getInstance(Application app) {
        // Compared by reference: the same Application twice returns the cached database, while a
        // different one causes a new build.
        if (instance == null || openedFor != app) {
            openedFor = app;
            instance = Room.databaseBuilder(app, StatisticsDatabase.class, "ahzy_statistics")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public void insert(StatisticsEntity entity) { dao().insert(entity); }

    public List<StatisticsEntity> getEntities(int limit) { return dao().getEntities(limit); }

    public List<StatisticsEntity> getEntitiesByType(String type) { return dao().getEntitiesByType(type); }

    public int getCount() { return dao().getCount(); }

    public void deleteById(int id) { dao().deleteById(id); }

    public void deleteAll() { dao().deleteAll(); }
}
