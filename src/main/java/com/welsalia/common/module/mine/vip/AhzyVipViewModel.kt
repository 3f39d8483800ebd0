package com.welsalia.common.module.mine.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.module.base.AhzyViewModel
import java.util.Locale

/** The membership page's goods, the one picked, and the pay channel. */
open class AhzyVipViewModel(app: Application) : AhzyViewModel(app) {

    var goodInfoList: List<GoodInfoWrap> = emptyList()

    val oPayChannel = MutableLiveData(PayChannel.WEPAY)

    fun selectPayChannel(payChannel: PayChannel) {
        oPayChannel.value = payChannel
    }

    fun selectGood(wrap: GoodInfoWrap) {
        goodInfoList.forEach { it.select.set(it === wrap) }
    }

    fun selectedGood(): GoodInfo? = goodInfoList.firstOrNull { it.select.get() }?.goodInfo

    companion object {
        /** The good's price as text: the price paid, or with [reduced] false the original price when there is one. */
        @JvmStatic
        fun getGoodPrice(goodInfo: GoodInfo, reduced: Boolean): String {
            val price = if (reduced) goodInfo.realPrice else goodInfo.originalPrice ?: goodInfo.realPrice
            return String.format(Locale.ROOT, "%.2f", price)
        }
    }
}
