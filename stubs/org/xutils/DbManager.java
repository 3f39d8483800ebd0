// Replacement for xUtils 3's DbManager (xUtils is not served): the calls the app makes on an
// SQLite database whose tables are mapped from @Table / @Column classes.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.File;

public interface DbManager extends Closeable {
    SQLiteDatabase getDatabase();

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    /** Inserts the entity and writes the new id into its id column. */
    boolean saveBindingId(Object entity) throws DbException;

    /** Updates the row with the entity's id, or inserts it when there is none. */
    void saveOrUpdate(Object entity) throws DbException;

    void delete(Object entity) throws DbException;

    void dropTable(Class<?> entityType) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {
        String dbName = "xUtils.db";
        File dbDir;
        int dbVersion = 1;
        DbOpenListener openListener;
        DbUpgradeListener upgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener listener) {
            this.openListener = listener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener listener) {
            this.upgradeListener = listener;
            return this;
        }
    }
}
