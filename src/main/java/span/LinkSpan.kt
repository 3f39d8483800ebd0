package span

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.welsalia.common.module.web.WebPageFragment

/** Text that opens a web page in the app when tapped. */
object LinkSpan {
    fun create(context: Context, text: String, url: String): CharSequence {
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = WebPageFragment.open(context, url, text.trim('《', '》'))

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF2475FD")
                ds.isUnderlineText = false
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
