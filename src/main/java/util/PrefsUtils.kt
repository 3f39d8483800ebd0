package util

import android.content.Context
import android.content.SharedPreferences

/** The app's own preferences file, named after the package; the free-use count lives here too. */
object PrefsUtils {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
}
