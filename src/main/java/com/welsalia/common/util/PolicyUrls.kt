package com.welsalia.common.util

import android.content.Context
import com.welsalia.common.net.BaseServiceProvider

/** The user agreement and privacy policy pages of the app's channel, served by the app's server. */
object PolicyUrls {
    fun userAgreementUrl(context: Context): String =
        BaseServiceProvider.serverUrl() + "policy/user_agreement/" + ChannelUtils.getUmengChannel(context)

    fun privacyPolicyUrl(context: Context): String =
        BaseServiceProvider.serverUrl() + "policy/privacy_policy/" + ChannelUtils.getUmengChannel(context)
}
