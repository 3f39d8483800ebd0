package util

import android.content.Context

/** dp to pixels on this screen. */
object DensityUtils {
    fun dp2px(context: Context, dp: Int): Int = display.DisplayHelper.dp2px(context, dp)
}

typealias ConvertUtils = DensityUtils
