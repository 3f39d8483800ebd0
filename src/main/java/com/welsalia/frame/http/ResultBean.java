package com.welsalia.frame.http;

/** An error as a screen is told of it: code and message. */
public class ResultBean {
    private final int code;
    private final String msg;

    public ResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
