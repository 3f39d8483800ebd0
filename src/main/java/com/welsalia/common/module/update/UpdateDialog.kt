/*
 * Shows an update prompt that the user cannot dismiss by back press or outside tap. Its confirm
 * button either downloads the APK for versionCode from downloadUrl or tries an app store, then a
 * brand store, then a direct download, then a QQ app detail page. If a download fails,
 * useDownloadUrl and downloadUrl are cleared and checkUpdate runs again, so the retry can no
 * longer take the download branch. While a download runs both buttons are disabled, and the dialog
 * dismisses itself once every byte is saved.
 */
package com.welsalia.common.module.update

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.welsalia.common.AhzyLib
import com.welsalia.common.R
import com.welsalia.common.util.UpdateUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import app.AppUtils

import net.DownloadService

class UpdateDialog(
    context: Context,
    content: String,
    private val versionCode: Int,
    private val forceUpdate: Boolean,
    private var useDownloadUrl: Boolean,
    private var downloadUrl: String?,
) : Dialog(context, R.style.UpdateDialogStyle), View.OnClickListener {

    /**
     * Both buttons are fields so the download coroutine can re-enable them and write progress into
     * confirm.
     */
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView

    init {
        val config = AhzyLib.getConfig()
        // A configured layout replaces the default, but it must still contain updateContent,
        // updateCancel and updateConfirm, which are looked up unconditionally; updateIcon is
        // looked up only when iconRes is set.
        setContentView(config.dialogLayoutRes ?: R.layout.dialog_update)
        config.iconRes?.let<Int, Unit> {
            findViewById<ImageView>(R.id.updateIcon)
                .setImageResource(it)
        }
        findViewById<TextView>(R.id.updateContent).text = content
        cancel = findViewById(R.id.updateCancel)
        confirm = findViewById(R.id.updateConfirm)
        config.confirmBackgroundRes?.let<Int, Unit> { confirm.background = AppCompatResources.getDrawable(context, it) }
        cancel.setOnClickListener(this)
        confirm.setOnClickListener(this)
        // With forceUpdate the cancel button disappears, and with cancelling disabled below, the
        // user has no control that closes the dialog.
        if (forceUpdate) cancel.visibility = View.GONE

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returns true only when a background download was started, which tells callers to disable
     * both buttons; false means a cached APK went straight to the installer. Files are keyed by
     * version, e.g. versionCode 42 gives "<cache dir>/42.apk", using the internal cache when there
     * is no external one.
     */
    private fun downloadInstallApk(): Boolean {
        val dirPath = context.externalCacheDir?.path ?: context.cacheDir.path
        val path = "$dirPath/$versionCode.apk"
        val cacheFile = File(path)
        // An APK for this version was already downloaded: install it directly
        if (cacheFile.exists()) {
            AppUtils.installApk(context, path)
            return false
        }
        MainScope().launch(Dispatchers.IO) {
            val responseBody = try {
                val download: DownloadService by KoinJavaComponent.inject<DownloadService>(DownloadService::class.java)
                download.downloadApk(downloadUrl!!)
            } catch (e: Exception) {
                // Download failed: drop the direct URL, give the buttons back and fall back to the
                // regular update path
                useDownloadUrl = false
                downloadUrl = null
                withContext(Dispatchers.Main) {
                    cancel.isEnabled = true
                    confirm.isEnabled = true
                    checkUpdate()
                }
                return@launch
            }

            // Progress is the integer percent of bytes written, e.g. current 512 of sum 2048 gives
            // 25; the dialog closes when current equals sum.
            UpdateUtil.saveFile(context, responseBody, path) { sum, current ->
                confirm.text = "下载中（${(100f * current / sum).toInt()}%）"
                if (sum == current) {
                    dismiss()
                }
            }
        }
        return true
    }


    /**
     * Stops at the first store that opens; the direct download is used only while downloadUrl is
     * non-empty, otherwise the QQ app detail page is opened.
     */
    private fun checkUpdate() {
        if (UpdateUtil.openAppStore(context)) return
        if (UpdateUtil.openAppStoreForBrand(context)) return
        if (!downloadUrl.isNullOrEmpty()) {
            if (downloadInstallApk()) {
                cancel.isEnabled = false
                confirm.isEnabled = false
            }
        } else {
            UpdateUtil.openQqAppDetail(context)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.updateCancel -> {
                dismiss()
            }

            R.id.updateConfirm -> {
                // The direct download goes first only while useDownloadUrl is set; otherwise
                // checkUpdate's store chain decides, and it may still download.
                if (useDownloadUrl && !downloadUrl.isNullOrEmpty()) {
                    if (downloadInstallApk()) {
                        cancel.isEnabled = false
                        confirm.isEnabled = false
                    }
                } else {
                    checkUpdate()
                }
            }
        }
    }
}
