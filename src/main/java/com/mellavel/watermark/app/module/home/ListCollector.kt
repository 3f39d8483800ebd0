/*
 * Appends every element of each received batch, in order, to the list given at construction, so
 * many batches build up one shared list.
 */
package com.mellavel.watermark.app.module.home

import com.mellavel.watermark.app.data.bean.LocalVideoModel
import io.reactivex.rxjava3.functions.Consumer

class ListCollector(private val list: ArrayList<LocalVideoModel>) : Consumer<ArrayList<LocalVideoModel>> {
    override fun accept(t: ArrayList<LocalVideoModel>) {
        for (bean in t) {
            list.add(bean)
        }
    }
}
