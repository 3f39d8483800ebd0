package com.welsalia.base.arch.list;

/**
 * An item that a list matches by its key instead of by equality.
 */
public interface KeyedItem {
    Object getKey();
}
