package util

import android.app.Activity
import android.content.Intent

/** Starts an activity with extras: create(activity).putExtra(...).startActivity(cls). */
class IntentStarter private constructor(private val activity: Activity) {
    private val extras = Intent()

    fun putExtra(key: String, value: Boolean): IntentStarter {
        extras.putExtra(key, value)
        return this
    }

    fun startActivity(clazz: Class<*>) {
        activity.startActivity(Intent(activity, clazz).putExtras(extras))
    }

    companion object {
        fun create(activity: Activity): IntentStarter = IntentStarter(activity)
    }
}
