package privacy

import android.content.Context

/** Whether the user has agreed to the user agreement and privacy policy on this device. */
object PrivacyManager {
    private const val PREFS = "privacy"

    fun isAgreed(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agreed", false)

    fun agree(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply()
    }
}
