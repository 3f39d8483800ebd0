// Replacement for xUtils 3's entry point x (xUtils is not served): opens a DbManager.
package org.xutils;

import org.xutils.ex.DbException;

public final class x {
    private x() {
    }

    public static DbManager getDb(DbManager.DaoConfig config) throws DbException {
        return new DbManagerImpl(config);
    }
}
