package plugin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.welsalia.common.data.bean.QqLoginInfoBean
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.data.bean.WxTokenBean
import com.welsalia.common.data.bean.WxUserInfoBean

/** WeChat sign-in and pay, registered with AhzyLib by the app. */
interface WxPlugin {
    fun init(context: Context, appID: String, secret: String)

    fun login(callback: (success: Boolean, Pair<WxTokenBean?, WxUserInfoBean?>?, errorCode: Int?, error: Throwable?) -> Unit)

    fun pay(wxPayBean: WxPayBean, callback: (success: Boolean, errorCode: Int?, error: Throwable?) -> Unit)
}

/** Alipay: pays an order string; answers (paid, (code, message)). Blocks, so it runs off the main thread. */
interface AliPayPlugin {
    fun pay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int?, String?>?>
}

/** QQ sign-in. */
interface QqPlugin {
    fun login(activity: Activity, callback: (Boolean, QqLoginInfoBean?, Int?, Throwable?) -> Unit)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** Reports install, sign-up and pay events to an app store's advertising attribution. */
interface StoreAdvertisingPlugin {
    fun init(app: Application, url: String)

    suspend fun notify(action: String, extra: Map<String, Any>?)
}
