package com.welsalia.frame.http;

/** A failed call: the server's code and message, or -1 and a message that says what went wrong. */
public class BaseException extends java.io.IOException {
    private final int errorCode;
    private final String errorMsg;

    public BaseException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public BaseException(String errorMsg) {
        this(-1, errorMsg);
    }

    public BaseException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorCode = -1;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
