/*
 * Shows a bottom-anchored consent dialog asking the user to read and accept the user agreement and
 * privacy policy, each shown as a tappable link. show configures a DialogBuilder whose bind
 * callback runs bindDialogContent, which fills the text and wires two buttons. Each button
 * dismisses the dialog and then runs its optional callback.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.welsalia.common.R
import com.welsalia.common.databinding.DialogClockUserBinding
import com.welsalia.common.util.PolicyUrls

import dialog.DialogBuilder

import span.LinkSpan

class ClockUserDialog {

    private fun bindDialogContent(
        binding: DialogClockUserBinding,
        dialog: Dialog?,
        activity: FragmentActivity,
        cancel: (() -> Unit)?,
        agree: (() -> Unit)?
    ) {
        // LinkMovementMethod lets the LinkSpan parts respond to taps; the text is cleared first so
        // the appends rebuild the sentence from scratch on each bind.
        binding.tvUser.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUser.text = ""
        binding.tvUser.append("请阅读并同意")
        binding.tvUser.append(
            LinkSpan.create(
                activity,
                "《用户协议》",
                PolicyUrls.userAgreementUrl(activity)
            )
        )
        binding.tvUser.append("和")
        binding.tvUser.append(
            LinkSpan.create(
                activity,
                "《隐私政策》",
                PolicyUrls.privacyPolicyUrl(activity)
            )
        )

        // tvRefresh is the decline action and tvAgree the accept one; when dialog is null, only
        // the callback runs.
        binding.tvRefresh.setOnClickListener { 
            onCancelClick(dialog, cancel, it)
        }
        binding.tvAgree.setOnClickListener { 
            onAgreeClick(dialog, agree, it)
        }
    }

    private fun onCancelClick(dialog: Dialog?, cancel: (() -> Unit)?, view: View) {
        dialog?.dismiss()
        cancel?.invoke()
    }

    private fun onAgreeClick(dialog: Dialog?, agree: (() -> Unit)?, view: View) {
        dialog?.dismiss()
        agree?.invoke()
    }

    fun show(context: FragmentActivity, cancel: (() -> Unit)? = null, agree: (() -> Unit)? = null) {
        DialogBuilder<DialogClockUserBinding>().apply {
            setLayout(R.layout.dialog_clock_user)
            setOnBind { binding: DialogClockUserBinding, dialog: Dialog? ->
                bindDialogContent(binding, dialog, context, cancel, agree)
            }
            // With cancelling and outside touches turned off, the two buttons are the only way the
            // user can close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setGravity(Gravity.BOTTOM)
            applyDefaults()
            setWidthRatio(1f)
            setHeightRatio(1f)
            setDimAmount(0.2f)
        }.show(context)
    }
}
