/*
 * Defines the Room database that stores WorksFileEntity rows and exposes one lazily built,
 * process-wide instance through the companion's dataBase property. The first read builds it with
 * the Application fetched from Koin, so Koin must be started before anything reads dataBase. Later
 * reads return the same object, and callers reach records through getWorksFileDao().
 */
package com.mellavel.watermark.app.data.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.mellavel.watermark.app.data.constants.DbConstants
import com.mellavel.watermark.app.data.db.dao.WorksFileDao
import com.calviria.yinpinjianji.data.db.entity.WorksFileEntity
import converter.WorksTypeConverter
import org.koin.java.KoinJavaComponent

@Database(
    entities = [
        WorksFileEntity::class
    ],
    version = 1, // 必需的版本号
    exportSchema = false
) // <-- 声明需要使用的转换器
@TypeConverters(WorksTypeConverter::class)
abstract class AudioWorksDataBase : RoomDatabase() {

    abstract fun getWorksFileDao(): WorksFileDao

    companion object {
        @Volatile
        private var INSTANCE: AudioWorksDataBase? = null
        val dataBase: AudioWorksDataBase
            get() {
                // The outer check skips locking once the database exists. The inner check stops
                // two threads that both saw null from building two instances. @Volatile makes the
                // finished write visible to other threads.
                if (INSTANCE == null) {
                    synchronized(AudioWorksDataBase::class.java) {
                        if (INSTANCE == null) {
                            // allowMainThreadQueries lets DAO calls run on the UI thread instead
                            // of throwing.
                            INSTANCE = Room.databaseBuilder(
                                KoinJavaComponent.inject<Application>(Application::class.java).value,
                                AudioWorksDataBase::class.java,
                                DbConstants.DATABASE_WATERMARK_WORKS_INFO
                            )
                                .allowMainThreadQueries()
                                .build()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
