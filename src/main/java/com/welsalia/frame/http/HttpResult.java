package com.welsalia.frame.http;

/** The server's envelope: a code (200 is success), its message, and the data. */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
