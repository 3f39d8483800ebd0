/*
 * Supplies a shared diff callback for list adapters. Items that implement KeyedItem are matched by
 * key and compared by equality, while any other items are matched by plain equality.
 */
package com.mellavel.watermark.app.common

import android.annotation.SuppressLint

import com.welsalia.base.arch.list.ItemCallbackWithData
import com.welsalia.base.arch.list.KeyedItem

object ListHelper {

    fun getSimpleItemCallback(): ItemCallbackWithData<Any> = object : ItemCallbackWithData<Any>() {
        override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
            var old = oldItem
            var new = newItem
            if (oldItem is KeyedItem && newItem is KeyedItem) {
                old = oldItem.key
                new = newItem.key
            }
            return old == new
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
            if (oldItem is KeyedItem && newItem is KeyedItem) {
                return oldItem == newItem
            }
            // Non-keyed items are always reported as changed, so a matched pair of them is rebound
            // on every diff.
            return false
        }
    }
}
