package net

import com.welsalia.common.data.bean.AliPayOrderResp
import com.welsalia.common.data.bean.Feedback
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WePayOrderResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The maker's account, goods, pay, update, feedback, statistics and ad-option endpoints. */
interface MainApi {
    @POST("api/user/login")
    suspend fun login(@Body loginReq: LoginReq): LoginResp

    @GET("api/user/info")
    suspend fun getUserInfo(): User

    @POST("api/user/logout")
    suspend fun logoutRemote(): Any

    @GET("api/goods/list")
    suspend fun getGoodList(@Query("groupId") goodGroupId: String): List<GoodInfo>

    @POST("api/pay/wechat/order")
    suspend fun wePayOrder(@Body payOrderReq: PayOrderReq): WePayOrderResp

    @GET("api/pay/wechat/check")
    suspend fun checkWePay(@Query("prepayId") prepayId: String, @Query("channel") channel: String): Boolean

    @POST("api/pay/alipay/order")
    suspend fun aliPayOrder(@Body payOrderReq: PayOrderReq): AliPayOrderResp

    @GET("api/pay/alipay/check")
    suspend fun checkAliPay(@Query("packetId") packetId: String, @Query("outTradeNo") outTradeNo: String): Boolean

    @GET("api/app/update")
    suspend fun queryUpdateInfo(@Query("packetSha") packetSha: String, @Query("channel") channel: String): UpdateInfo

    @POST("api/feedback")
    suspend fun submitFeedback(@Body feedback: Feedback): Any

    @POST("api/statistics")
    suspend fun uploadStatistics(@Body entities: @JvmSuppressWildcards List<Map<String, Any?>>): Boolean

    @GET("api/ad/options")
    suspend fun getAdOptions(@Query("channel") channel: String): Map<String, Any>
}
