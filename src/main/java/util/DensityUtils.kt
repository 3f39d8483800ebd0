package util

import android.content.Context
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/** dp to pixels on this screen. */
object DensityUtils {
    fun dp2px(context: Context, dp: Int): Int = QMUIDisplayHelper.dp2px(context, dp)
}

typealias ConvertUtils = DensityUtils
