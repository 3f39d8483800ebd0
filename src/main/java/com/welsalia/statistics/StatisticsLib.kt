/*
 * Buffers statistics records in a local database and sends them in batches through the uploader
 * that a StatisticsConfig supplies. init must run first, because every other member reads the
 * lateinit context and config; it also installs a handler that stores each uncaught exception as
 * an "exception" record. addStatistics stamps and inserts one record, first flushing a batch once
 * the table holds countLimit rows. startGapUpload, uploadAll and uploadAllException run on
 * GlobalScope coroutines, read rows, optionally merge device fields into them, and delete the sent
 * rows by id.
 */
package com.welsalia.statistics

import android.app.Application
import android.os.Build
import android.util.Log
import com.welsalia.statistics.db.StatisticsDatabase
import handler.ExceptionHandlerInstaller
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import entity.StatisticsEntity
import org.json.JSONObject

object StatisticsLib {

    private lateinit var mContext: Application
    private lateinit var mStatisticsConfig: StatisticsConfig

    /**
     * Sends the given list, or else the first countLimit rows. With ignoreFailure the rows are
     * deleted even when the uploader returns false, so the table still shrinks.
     */
    private suspend fun upload(statisticsEntityList: List<StatisticsEntity>? = null, ignoreFailure: Boolean = false) {

        val statisticsDatabase = StatisticsDatabase.getInstance(mContext)

        val entities = statisticsEntityList ?: statisticsDatabase.getEntities(mStatisticsConfig.countLimit())
        if (entities.isEmpty()) return

        val uploader = mStatisticsConfig.uploader()

        if (mStatisticsConfig.isUploadDeviceInfo()) addDeviceInfoAll(entities)

        val isSuccess = uploader.upload(entities)

        if (!ignoreFailure && !isSuccess) return

        // 删除
        entities.forEach {
            statisticsDatabase.deleteById(it.id!!)
        }
    }

    /**
     * With ignoreCount the record is an exception: once the table reaches exceptionLimit it is
     * emptied instead of uploaded, so the record is still stored even when uploading fails.
     */
    suspend fun addStatistics(statisticsEntity: StatisticsEntity, ignoreCount: Boolean = false) {

        try {

            val statisticsDatabase = StatisticsDatabase.getInstance(mContext)
            val count = statisticsDatabase.getCount()

            if (ignoreCount) {
                if (count >= mStatisticsConfig.exceptionLimit()) {
                    statisticsDatabase.deleteAll()
                }
            } else {
                if (count >= mStatisticsConfig.countLimit()) {
                    upload()
                }
            }

            fillBaseInfo(statisticsEntity)

            statisticsDatabase.insert(statisticsEntity)
        } catch (e: Exception) {

            Log.e("StatisticsLib", "addStatistics fail: " + e.message)

            // The failure is recorded once, through the ignoreCount path, which clears the table at
            // exceptionLimit instead of trying another upload; a failure on that path is dropped.
            if (!ignoreCount) addStatistics(
                StatisticsEntity().apply {
                    type = "exception"
                    data = JSONObject().put("stackTrace", e.stackTraceToString()).toString()
                },
                true
            )
        }
    }

    fun init(
        context: Application,
        statisticsConfig: StatisticsConfig
    ) {

        mContext = context
        mStatisticsConfig = statisticsConfig

        if (statisticsConfig.isRemoteLogEnabled()) {
            RemoteLogger.init(context)
        }

        ExceptionHandlerInstaller().install {
            Log.e("StatisticsLib", "add exception")
            // The handler callback is not a suspend function, so runBlocking makes the handler
            // wait until the record is written before it logs success.
            runBlocking {
                addStatistics(
                    StatisticsEntity().apply {
                        type = "exception"
                        data = JSONObject().put("stackTrace", it.stackTraceToString()).toString()
                    }
                )
            }
            Log.e("StatisticsLib", "add exception success")
            if (statisticsConfig.isRemoteLogEnabled()) {
                RemoteLogger.onException()
            }
        }
    }


    // 添加设备信息
    fun addDeviceInfoAll(entities: List<StatisticsEntity>) {
        entities.forEach {
            addDeviceInfo(it)
        }
    }

    /**
     * Adds the device fields to the JSON already in data, overwriting keys with the same names;
     * when data is null an empty object is used.
     */
    fun addDeviceInfo(entity: StatisticsEntity) {

        val oldData = entity.data
        val jsonObject = if (oldData != null) {
            JSONObject(oldData)
        } else {
            JSONObject()
        }

        jsonObject.put("model", Build.MODEL)
        jsonObject.put("board", Build.BOARD)
        jsonObject.put("brand", Build.BRAND)
        jsonObject.put("systemVersion", Build.VERSION.RELEASE)
        jsonObject.put("androidVersion", Build.VERSION.SDK_INT)

        entity.data = jsonObject.toString()
    }

    fun fillBaseInfo(entity: StatisticsEntity) {
        entity.appId = mStatisticsConfig.uploader().appId()
        // timeInMillis counts milliseconds from the epoch, so the CHINA locale does not change the
        // stored value.
        entity.time = Calendar.getInstance(Locale.CHINA).timeInMillis
        entity.version = mStatisticsConfig.uploader().getVersionCode()
    }

    // 定时上传
    fun startGapUpload() {
        GlobalScope.launch {
            val statisticsDatabase = StatisticsDatabase.getInstance(mContext)
            // Each round waits gapMillis before reading, so the first upload comes one gap after
            // the call. A failed upload keeps its rows for the next round, and any exception is
            // swallowed so the loop keeps running.
            while (true) {
                delay(mStatisticsConfig.gapMillis())
                try {

                    val entities =
                        statisticsDatabase.getEntities(mStatisticsConfig.countLimit())

                    if (entities.isEmpty()) continue

                    val uploader = mStatisticsConfig.uploader()

                    if (mStatisticsConfig.isUploadDeviceInfo()) addDeviceInfoAll(entities)

                    val isSuccess = uploader.upload(entities)

                    if (!isSuccess) continue

                    // 删除
                    entities.forEach { statisticsDatabase.deleteById(it.id!!) }

                } catch (e: Exception) {
                }
            }
        }
    }

    // 上传所有
    fun uploadAll() {
        GlobalScope.launch {
            val statisticsDatabase = StatisticsDatabase.getInstance(mContext)
            try {
                // Repeats batch uploads until the table is empty. Each call deletes its batch even
                // on failure, so the loop always moves forward; an exception ends it.
                while (statisticsDatabase.getCount() > 0) {
                    upload(ignoreFailure = true)
                }
            } catch (e: Exception) {
            }
        }
    }

    // 上传所有异常
    fun uploadAllException() {
        GlobalScope.launch {
            val statisticsDatabase = StatisticsDatabase.getInstance(mContext)
            try {
                // Takes every exception row at once, without the countLimit cap, and upload
                // deletes them only if the uploader reports success.
                val entities = statisticsDatabase.getEntitiesByType("exception")
                if (entities.isEmpty()) return@launch
                upload(entities)
            } catch (e: Exception) {
            }
        }
    }
}
