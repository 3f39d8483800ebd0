package com.welsalia.base.arch.list

/** The maker's list helper; the app's [com.mellavel.watermark.app.common.ListHelper] holds the callback. */
object ListHelper {
    @Suppress("UNCHECKED_CAST")
    fun <T> getSimpleItemCallback(): ItemCallbackWithData<T> =
        com.mellavel.watermark.app.common.ListHelper.getSimpleItemCallback() as ItemCallbackWithData<T>
}
