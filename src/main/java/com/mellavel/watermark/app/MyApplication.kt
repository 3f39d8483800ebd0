package com.mellavel.watermark.app

import app.koin.KoinModules
import com.welsalia.common.AhzyApplication
import com.welsalia.common.di.AhzyModule
import com.welsalia.common.net.ApiConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.util.Properties

/**
 * The application: reads where the server is from assets/server.properties, then starts Koin with
 * the modules the screens ask for.
 */
class MyApplication : AhzyApplication() {

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        loadServerSettings()
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(
                AhzyModule.viewModelModule,
                AhzyModule.netModule,
                KoinModules.vipModule,
                KoinModules.networkModule,
                KoinModules.appModule,
            )
        }
    }

    private fun loadServerSettings() {
        val settings = Properties()
        assets.open("server.properties").use { settings.load(it) }
        ApiConfig.scheme = settings.getProperty("scheme", ApiConfig.scheme)
        ApiConfig.host = settings.getProperty("host", ApiConfig.host)
    }
}
