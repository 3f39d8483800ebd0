/*
 * Sends the user to an app store page for a package, and saves a downloaded update APK to disk
 * before handing it to the installer. openAppStoreForBrand turns the device brand into a store key
 * and passes it to openAppStore. openAppStore maps that key to a store package and targets that
 * store only when it is installed; otherwise it may let the system choose any market handler.
 * openQqAppDetail opens a web detail page instead. saveFile streams a response body into a
 * temporary file, reports progress on the main thread, then renames the file and starts the
 * install.
 */
package com.welsalia.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.welsalia.common.AhzyLib
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import log.LogUtils
import app.AppUtils

object UpdateUtil {


    /**
     * jumpStore 华为："huawei", vivo："vivo", oppo："oppo", xiaomi："xiaomi", qq："qq", baidu："baidu"
     * jumpStore 为空时使用渠道名, 商店未安装且 gotoOtherAppStore =true 使用系统默认的第一个
     */
    fun openAppStore(
        context: Context,
        gotoOtherAppStore: Boolean = false,
        jumpStore: String? = null,
        jumpPackageName: String? = null,
    ): Boolean {
        // A null jumpPackageName falls back to the calling app's own package, so by default the
        // store shows this app.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${jumpPackageName ?: context.packageName}"))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An explicit jumpStore takes priority over the channel name; any key outside the list
        // below yields a null store package.
        val store = jumpStore ?: AhzyLib.getUmengChannel2(context)
        val packageName: String? = when (store) {
            "huawei" -> "com.huawei.appmarket"
            "vivo" -> "com.bbk.appstore"
            "oppo" -> "com.oppo.market"
            "xiaomi" -> "com.xiaomi.market"
            "qq" -> "com.tencent.android.qqdownloader"
            "baidu" -> "com.baidu.appsearch"
            else -> null
        }

        // For example, with store "vivo" but com.bbk.appstore not installed, targetPackage becomes
        // null.
        val targetPackage: String? = if (AppUtils.isAppInstalled(context, packageName)) packageName else null

        // With no usable store, the method returns false unless gotoOtherAppStore is set; in that
        // case the unpinned intent lets the system resolve a handler, and a launch exception also
        // gives false.
        if (targetPackage == null) {
            return if (gotoOtherAppStore) {
                try {
                    context.startActivity(intent)
                    true
                } catch (e: Exception) {
                    LogUtils.debug("gotoAppStore, e: ${e.message}")
                    false
                }
            } else false
        }
        // Pinning the intent to the store package sends it straight to that store.
        intent.setPackage(targetPackage)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtils.debug("gotoAppStore, e: ${e.message}")
            false
        }
    }

    fun getStoreByBrand(): String? {
        // Locale.ROOT keeps the uppercase comparison independent of the device language; HONOR
        // devices map to the huawei store.
        return when (Build.BRAND.uppercase(Locale.ROOT)) {
            "HUAWEI", "HONOR" -> "huawei"
            "OPPO" -> "oppo"
            "VIVO" -> "vivo"
            "XIAOMI" -> "xiaomi"
            else -> null
        }
    }

    /**
     * 根据手机品牌跳转到应用商店
     * @param jumpPackageName 要在应用商店中打开的应用包名, gotoOtherAppStore =true 使用系统默认的第一个
     */
    fun openAppStoreForBrand(
        context: Context,
        gotoOtherAppStore: Boolean = false,
        jumpPackageName: String? = null,
    ): Boolean {
        return openAppStore(
            context,
            gotoOtherAppStore,
            getStoreByBrand(),
            jumpPackageName,
        )
    }

    fun openQqAppDetail(context: Context, pkgName: String? = null) {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=${pkgName ?: context.packageName}")
            )
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // There is no try here, so a launch failure propagates to the caller, unlike in
        // openAppStore.
        context.startActivity(intent)
    }

    /**
     * @param apkPath 存储路径
     */
    suspend fun saveFile(
        context: Context,
        body: ResponseBody,
        apkPath: String,
        progressCallback: ((total: Long, progress: Long) -> Unit)?
    ) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            LogUtils.debug("saveFile: body content length: %s", body.contentLength())
            inputStream = body.byteStream()
            // The body is written to apkPath plus ".tmp", so the final path only appears after a
            // full copy; any leftover temp file is deleted first.
            val file = File("${apkPath}.tmp")
            file.delete()
            file.createNewFile()
            outputStream = FileOutputStream(file)
            val data = ByteArray(2048)
            var total: Long = 0
            var count: Int
            // read returns -1 at end of stream, and a null stream is also treated as -1.
            while (inputStream?.read(data).also { count = it ?: -1 } != -1) {
                outputStream.write(data, 0, count)
                total += count.toLong()
                // The callback runs on Main once per chunk of up to 2048 bytes, with the
                // cumulative byte count; contentLength is -1 when the length is unknown.
                withContext(Dispatchers.Main) {
                    progressCallback?.invoke(body.contentLength(), total)
                }
            }
            outputStream.flush()
            // renameTo reports failure by returning false, and only a successful rename leads to
            // installation.
            if (!file.renameTo(File(apkPath))) {
                LogUtils.error("saveFile: rename fail")
            } else {
                // 安装apk
                AppUtils.installApk(context, apkPath)
            }
        } catch (e: FileNotFoundException) {
            LogUtils.error("saveFile: FileNotFoundException ")
        } catch (e: Exception) {
            LogUtils.error("saveFile: IOException ${e.message}")
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                LogUtils.error("close stream fail IOException " + e.message)
            } catch (e: Exception) {
                LogUtils.error("close stream fail " + e.message)
            }
        }
    }

}
