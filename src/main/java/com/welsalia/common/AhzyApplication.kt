package com.welsalia.common

import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.welsalia.common.util.AdConfigUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.MainApi
import org.koin.java.KoinJavaComponent
import java.security.MessageDigest

/** The maker's application base: version, package signature and the ad options from the server. */
abstract class AhzyApplication : com.welsalia.frame.base.BaseApplication() {

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode

    fun getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    /** SHA-1 of the package's signing certificate in hex; empty when the package is unsigned. */
    @Suppress("DEPRECATION")
    fun getPacketSha(): String {
        val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        val cert = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("SHA-1").digest(cert.toByteArray()).joinToString("") { "%02X".format(it) }
    }

    /**
     * Loads the ad options of this channel from the server, then calls [callback] on the main
     * thread. When the server cannot be reached the options stay as they were (all off at first).
     */
    fun loadAdOption(callback: () -> Unit) {
        val main = Handler(Looper.getMainLooper())
        GlobalScope.launch {
            try {
                val api = KoinJavaComponent.inject<MainApi>(MainApi::class.java).value
                AdConfigUtil.update(api.getAdOptions(AhzyLib.getUmengChannel2(this@AhzyApplication)))
            } catch (e: Exception) {
                AhzyLib.logError("ad_option", e)
            }
            main.post { callback() }
        }
    }
}
