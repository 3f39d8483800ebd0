package com.welsalia.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import plugin.AliPayPlugin

/** Alipay through its SDK: resultStatus 9000 is paid; anything else is the status and Alipay's memo. */
class AlipayPlugin : AliPayPlugin {
    override fun pay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int?, String?>?> {
        val result = PayTask(activity).payV2(orderInfo, true)
        val status = result["resultStatus"]
        return if (status == "9000") Pair(true, null) else Pair(false, Pair(status?.toIntOrNull(), result["memo"]))
    }
}
