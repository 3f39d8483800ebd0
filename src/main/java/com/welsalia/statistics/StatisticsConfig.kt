package com.welsalia.statistics

import entity.StatisticsEntity

/** How the statistics library stores and uploads events. */
interface StatisticsConfig {
    /** Rows kept before an upload is tried, and the size of one upload. */
    fun countLimit(): Int

    /** Rows kept by the crash path before it clears the table. */
    fun exceptionLimit(): Int

    fun uploader(): Uploader

    fun isUploadDeviceInfo(): Boolean

    fun isRemoteLogEnabled(): Boolean

    fun gapMillis(): Long

    interface Uploader {
        suspend fun upload(entities: List<StatisticsEntity>): Boolean
        fun appId(): String
        fun getVersionCode(): Int
    }
}
