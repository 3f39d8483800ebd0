package systembar

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Status bar looks: transparent over the content, and dark or light icons. */
object SystemBarHelper {
    @Suppress("DEPRECATION")
    fun setTransparent(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark icons, for light pages. */
    @Suppress("DEPRECATION")
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light icons, for dark pages. */
    @Suppress("DEPRECATION")
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** The usual page look: a white status bar with dark icons. */
    fun setup(activity: Activity?) {
        activity ?: return
        activity.window.statusBarColor = Color.WHITE
        setLightMode(activity)
    }
}
