package logging

import android.util.Log

/** The app's debug log (tag "watermark"). */
object LogHelper {
    private const val TAG = "watermark"

    val logger: LogHelper get() = this

    fun log(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    fun debug(message: String?, vararg args: Any?) {
        log(if (args.isEmpty() || message == null) message else String.format(message, *args))
    }

    fun d(message: String?) = log(message)

    fun error(message: String?) {
        Log.e(TAG, message ?: "null")
    }
}

typealias Logger = LogHelper
