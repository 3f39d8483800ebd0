package intent

import android.content.Intent
import android.os.Parcelable

/** Reads extras of an intent from elsewhere without letting a bad extra crash the screen. */
class IntentWrapper(private val intent: Intent) {
    fun <T : Parcelable> getParcelableArrayListExtra(name: String): ArrayList<T>? = try {
        intent.getParcelableArrayListExtra(name)
    } catch (e: RuntimeException) {
        null
    }
}
