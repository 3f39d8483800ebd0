package com.mellavel.watermark.app.module.home

import android.app.Application
import com.mellavel.watermark.app.data.bean.LocalVideoModel
import com.mellavel.watermark.app.module.base.MYBaseListViewModel
import com.mellavel.watermark.app.util.VideoScanner
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogHelper

class VideoListViewModel(val app: Application) : MYBaseListViewModel<LocalVideoModel>(app) {

    /** One load lists every video, so there is no next page. */
    override val pageSize: Int get() = Int.MAX_VALUE

    override suspend fun loadList(): List<LocalVideoModel> {
        val videoList = ArrayList<LocalVideoModel>()
        // Blocks the calling thread until the scanner completes, so the list is full when
        // returned; each emitted batch is appended in emission order, on the calling thread, so
        // this does not wait on the main thread.
        Observable.create(VideoScanner(app))
            .subscribeOn(Schedulers.newThread())
            .blockingForEach(ListCollector(videoList));
        LogHelper.log("********loadList********")
        // Serializes the whole list for logging, so the cost grows with the number of videos
        // found.
        LogHelper.log(Gson().toJson(videoList))
        return videoList
    }
}
