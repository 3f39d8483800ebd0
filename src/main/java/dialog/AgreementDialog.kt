/*
 * Builds the consent dialog as soon as it is constructed. Its text comes from a string resource,
 * and two fixed ranges of that text become links to the channel's policy pages. Both buttons close
 * the dialog before they act.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.mellavel.watermark.app.R
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.util.PolicyUrls

/**
 * Asks for consent to the user agreement and privacy policy, whose titles open the pages. Agreeing
 * calls [onAgree]; declining closes the screen that asked, since the app is not used without consent.
 */
class AgreementDialog(private val activity: Activity, private val onAgree: () -> Unit) :
    Dialog(activity, R.style.BaseDialog) {

    init {
        setContentView(R.layout.dialog_agreement_layout)
        // Neither back nor a touch outside closes it, so the user has to pick one of the two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val text = SpannableStringBuilder(activity.getString(R.string.agreement_content_01))
        // The ranges 16–22 and 23–29 are fixed offsets into agreement_content_01, so they must
        // move with any change to that string's wording; setSpan throws if the text is shorter
        // than 29 characters.
        text.setSpan(link("用户协议", PolicyUrls.userAgreementUrl(activity)), 16, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        text.setSpan(link("隐私政策", PolicyUrls.privacyPolicyUrl(activity)), 23, 29, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_show_agree_01).apply {
            this.text = text
            // Without LinkMovementMethod the spans are drawn but do not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<View>(R.id.tv_btn_cancel).setOnClickListener {
            dismiss()
            activity.finish()
        }
    }

    private fun link(title: String, url: String) = object : ClickableSpan() {
        // The title passed to link becomes the title of the opened web page.
        override fun onClick(widget: View) = WebPageFragment.open(activity, url, title)

        override fun updateDrawState(ds: TextPaint) {
            // Links are drawn in a fixed blue without an underline, in place of the default link
            // style.
            ds.color = Color.parseColor("#FF2475FD")
            ds.isUnderlineText = false
        }
    }
}
