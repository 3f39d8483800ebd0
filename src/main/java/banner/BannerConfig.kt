package banner

import android.content.Context
import indicator.IndicatorView

/** The banner's page dots, set up by their colours. */
class BannerConfig(context: Context) : IndicatorView(context) {
    fun indicatorNormalColor(color: Int): BannerConfig = apply { normalColor = color }

    fun indicatorSelectedColor(color: Int): BannerConfig = apply { selectedColor = color }
}
