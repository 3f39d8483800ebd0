package com.welsalia.common.net;

/**
 * The envelope of every answer from the server: code 200 means success and data holds the answer.
 */
public class AhzyCommonResponse {
    private Integer code;
    private String msg;
    private Object data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
