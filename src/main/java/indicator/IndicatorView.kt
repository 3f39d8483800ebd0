/*
 * Draws the banner's page dots. The banner calls initIndicatorCount to rebuild one dot per page,
 * then calls onPageSelected on each page change, which repaints every dot. getView and getParams
 * tell the banner what to add and where: at the bottom centre, 10dp above the edge.
 */
package indicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.to.aboomy.pager2banner.Indicator

/** Dots under a banner: one per page, the current one in [selectedColor]. */
open class IndicatorView(context: Context) : LinearLayout(context), Indicator {
    var normalColor: Int = Color.GRAY
    var selectedColor: Int = Color.WHITE
    private var currentPage = 0

    /**
     * Converts dp to whole pixels with rounding: 7dp at density 2.75 is 19.25 + 0.5, which gives
     * 19 pixels.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun initIndicatorCount(pagerCount: Int, currentPosition: Int) {
        removeAllViews()
        repeat(pagerCount) {
            addView(View(context), LayoutParams(dp(7), dp(7)).apply { setMargins(dp(3), 0, dp(3), 0) })
        }
        // The new dot views have no background yet, so they are coloured right away.
        onPageSelected(currentPosition)
    }

    override fun getView(): View = this

    override fun getParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(10) }

    override fun onPageSelected(position: Int) {
        currentPage = position
        for (i in 0 until childCount) {
            // Each dot gets a new oval, so a changed normalColor or selectedColor shows from the
            // next page change on.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == currentPage) selectedColor else normalColor)
            }
        }
    }
}
