package com.welsalia.frame.rxbase.eventbus;

/** An event of the older screens: its type code, and data when it carries any. */
public class BaseEvent<T> {
    private final int type;
    private T data;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
