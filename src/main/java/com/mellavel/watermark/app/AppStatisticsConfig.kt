package com.mellavel.watermark.app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsalia.common.AhzyApplication
import com.welsalia.statistics.StatisticsConfig
import entity.StatisticsEntity
import net.MainApi
import org.koin.java.KoinJavaComponent

/** The app's statistics: kept until ten are waiting, then sent to the server in one upload. */
class AppStatisticsConfig(private val app: AhzyApplication) : StatisticsConfig {
    override fun countLimit(): Int = 10
    override fun exceptionLimit(): Int = 50
    override fun isUploadDeviceInfo(): Boolean = true
    override fun isRemoteLogEnabled(): Boolean = false
    override fun gapMillis(): Long = 10 * 60 * 1000L

    override fun uploader(): StatisticsConfig.Uploader = object : StatisticsConfig.Uploader {
        override suspend fun upload(entities: List<StatisticsEntity>): Boolean {
            val rows: List<Map<String, Any?>> = Gson().fromJson(Gson().toJson(entities), object : TypeToken<List<Map<String, Any?>>>() {}.type)
            return KoinJavaComponent.get<MainApi>(MainApi::class.java).uploadStatistics(rows)
        }

        override fun appId(): String = app.packageName

        override fun getVersionCode(): Int = app.getVersionCode()
    }
}
