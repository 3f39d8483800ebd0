// Part of the xUtils 3 replacement: maps @Column fields of an entity class to a table (made when
// first used) and reads and writes rows by reflection.
package org.xutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DbManagerImpl implements DbManager {
    private final SQLiteDatabase database;
    private final Set<Class<?>> created = new HashSet<>();

    DbManagerImpl(DaoConfig config) throws DbException {
        try {
            File dir = config.dbDir;
            if (dir != null) dir.mkdirs();
            // With no directory set, the name is opened as a plain relative path here, whereas
            // xUtils 3 then opens the database in the app's own database directory.
            File file = dir == null ? new File(config.dbName) : new File(dir, config.dbName);
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            int old = database.getVersion();
            if (old != config.dbVersion) {
                // When no upgrade listener is set, a version change here only writes the new
                // version and keeps the old tables, while xUtils 3 drops the database in that
                // case.
                if (old != 0 && config.upgradeListener != null) config.upgradeListener.onUpgrade(this, old, config.dbVersion);
                database.setVersion(config.dbVersion);
            }
            if (config.openListener != null) config.openListener.onDbOpened(this);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idColumn(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.getAnnotation(Column.class).isId()) return field;
        }
        throw new IllegalArgumentException(type + " has no id column");
    }

    void ensureTable(Class<?> type) {
        if (!created.add(type)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        boolean first = true;
        for (Field field : columns(type)) {
            Column column = field.getAnnotation(Column.class);
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(column.name()).append('"');
            if (column.isId()) sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            else sql.append(isNumber(field.getType()) ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(')').toString());
    }

    /**
     * Fields of other types, such as float, double, Boolean or Date, get a TEXT column here and
     * are read back with getString, which such a field can't take, so reading them fails; xUtils 3
     * converts these types.
     */
    private static boolean isNumber(Class<?> type) {
        return type == int.class || type == long.class || type == boolean.class || type == Integer.class || type == Long.class;
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Column column = field.getAnnotation(Column.class);
            if (column.isId()) continue;
            Object value = field.get(entity);
            if (value == null) values.putNull(column.name());
            else if (value instanceof Boolean) values.put(column.name(), (Boolean) value ? 1 : 0);
            else if (value instanceof Number) values.put(column.name(), ((Number) value).longValue());
            else values.put(column.name(), value.toString());
        }
        return values;
    }

    public static <T> T read(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns(type)) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
            else if (t == boolean.class) field.set(entity, cursor.getInt(index) != 0);
            else field.set(entity, cursor.getString(index));
        }
        return entity;
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) {
        ensureTable(entityType);
        return new Selector<>(this, entityType);
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            ensureTable(entity.getClass());
            long id = database.insertOrThrow(table(entity.getClass()), null, values(entity));
            Field idField = idColumn(entity.getClass());
            if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(entity, id);
            else idField.set(entity, (int) id);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            ensureTable(entity.getClass());
            Field idField = idColumn(entity.getClass());
            Object id = idField.get(entity);
            String idName = idField.getAnnotation(Column.class).name();
            int updated = id == null ? 0 : database.update(table(entity.getClass()), values(entity),
                    "\"" + idName + "\" = ?", new String[] {id.toString()});
            if (updated == 0) saveBindingId(entity);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        try {
            ensureTable(entity.getClass());
            Field idField = idColumn(entity.getClass());
            database.delete(table(entity.getClass()), "\"" + idField.getAnnotation(Column.class).name() + "\" = ?",
                    new String[] {String.valueOf(idField.get(entity))});
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS \"" + table(entityType) + "\"");
            created.remove(entityType);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void close() {
        database.close();
    }
}
