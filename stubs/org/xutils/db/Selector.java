// Part of the xUtils 3 replacement: a query over one entity table (condition, order, paging).
package org.xutils.db;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {
    private final DbManager db;
    private final Class<T> type;
    private String where;
    private String orderBy;
    private int limit = -1;
    private int offset;

    public Selector(DbManager db, Class<T> type) {
        this.db = db;
        this.type = type;
    }

    /** A condition written as SQL, as the caller gives it. */
    public Selector<T> expr(String condition) {
        where = where == null ? condition : "(" + where + ") AND (" + condition + ")";
        return this;
    }

    /**
     * Each call here replaces the earlier order, while in xUtils 3 each call adds a further sort
     * key.
     */
    public Selector<T> orderBy(String column, boolean desc) {
        orderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public List<T> findAll() throws DbException {
        String table = type.getAnnotation(org.xutils.db.annotation.Table.class).name();
        String sql = "SELECT * FROM \"" + table + "\"" + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy)
                + (limit < 0 ? "" : " LIMIT ? OFFSET ?");
        String[] args = limit < 0 ? null : new String[] {String.valueOf(limit), String.valueOf(Math.max(offset, 0))};
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) rows.add(org.xutils.DbManagerImpl.read(type, cursor));
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return rows;
    }
}
