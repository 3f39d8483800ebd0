/*
 * Redeclares both DiffUtil comparisons as abstract with nullable parameters, so each subclass must
 * compare items and contents and handle null on either side.
 */
package com.welsalia.base.arch.list;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

/**
 * A diff callback whose items may be null.
 */
public abstract class ItemCallbackWithData<T> extends DiffUtil.ItemCallback<T> {
    @Override
    public abstract boolean areItemsTheSame(@Nullable T oldItem, @Nullable T newItem);

    @Override
    public abstract boolean areContentsTheSame(@Nullable T oldItem, @Nullable T newItem);
}
