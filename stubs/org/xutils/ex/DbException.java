// Replacement for xUtils 3's DbException (xUtils is not served).
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
