package com.welsalia.statistics

import android.app.Application

/** Sends the recorded exceptions to the server right after a crash, when remote logging is on. */
object RemoteLogger {
    private var app: Application? = null

    fun init(context: Application) {
        app = context
    }

    fun onException() {
        if (app != null) StatisticsLib.uploadAllException()
    }
}
