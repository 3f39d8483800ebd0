package com.mellavel.watermark.app

import com.mellavel.watermark.app.util.FreeUseChecker
import com.mellavel.watermark.app.utils.WaterMarkDbHelper
import org.xutils.DbManager
import app.koin.KoinModules
import com.welsalia.alipay.AlipayPlugin
import com.welsalia.common.AhzyApplication
import com.welsalia.common.AhzyLib
import com.welsalia.common.di.AhzyModule
import com.welsalia.common.net.ApiConfig
import com.welsalia.statistics.StatisticsLib
import com.welsalia.wechatloginpay.WeChatPlugin
import com.welsalia.wechatloginpay.WechatUtil
import net.HeaderHolder
import standin.wechat.WeChatStandIn
import store.UserStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.util.Properties

/**
 * The application: reads where the server is from assets/server.properties, starts Koin with the
 * modules the screens ask for, the statistics, and the WeChat and Alipay plugins; a signed-in user's
 * token goes back into the request headers.
 */
class MyApplication : AhzyApplication() {

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication = instance

        /** The free uses left on this device as the server last said; the current screens read the same store. */
        var loadingCount: Int
            get() = instance.getSharedPreferences(instance.packageName, MODE_PRIVATE).getInt(FreeUseChecker.SP_FREE_USES, 0)
            set(value) = instance.getSharedPreferences(instance.packageName, MODE_PRIVATE).edit().putInt(FreeUseChecker.SP_FREE_USES, value).apply()

        /** The free uses in all, as the server last said. */
        var retryCount = 0

        /** The older screens' works table (xUtils), opened on first use. */
        fun getDbManager(): DbManager? = WaterMarkDbHelper.getDb(instance)

        const val WECHAT_APP_ID = "wx0000000000000000"
        const val WECHAT_APP_SECRET = "wechat-app-secret"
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
        StatisticsLib.init(this, AppStatisticsConfig(this))
        UserStore.getUser(this)?.token?.let { HeaderHolder.headers["Authorization"] = it }
        // WeChat itself is the stand-in on this host; its OAuth answers come from the app's server.
        WechatUtil.oauthBaseUrl = settings.getProperty("wechat_oauth", WechatUtil.oauthBaseUrl)
        WechatUtil.apiFactory = { context, _ -> WeChatStandIn(context, "wechat-user") }
        AhzyLib.registerWeChatLoginPayPlugin(WeChatPlugin(), WECHAT_APP_ID, WECHAT_APP_SECRET)
        AhzyLib.registerAliPayPlugin(AlipayPlugin())
    }

    private val settings = Properties()

    private fun loadServerSettings() {
        assets.open("server.properties").use { settings.load(it) }
        ApiConfig.scheme = settings.getProperty("scheme", ApiConfig.scheme)
        ApiConfig.host = settings.getProperty("host", ApiConfig.host)
    }
}
