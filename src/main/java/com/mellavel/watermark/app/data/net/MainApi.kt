package com.mellavel.watermark.app.data.net

import com.mellavel.watermark.app.data.bean.AnalysisDataResult
import com.mellavel.watermark.app.data.bean.WaterMarkNumModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's own endpoints: link analysis (signed with sign = md5(url + t + salt)), and the free
 * uses of this device: how many are left, using one, and the daily sign-in that adds one.
 */
interface MainApi {
    @POST("api/analysis/video")
    suspend fun analysisVideo(@Body body: RequestBody, @Header("sign") sign: String, @Header("t") t: String): AnalysisDataResult

    @GET("api/free/query")
    suspend fun queryFreeTimes(@Query("appKey") appKey: String, @Query("deviceId") deviceId: String): WaterMarkNumModel

    @POST("api/free/use")
    suspend fun delFreeTimes(@Query("appKey") appKey: String, @Query("deviceId") deviceId: String): WaterMarkNumModel

    @POST("api/free/sign")
    suspend fun addFreeTimes(@Query("appKey") appKey: String, @Query("deviceId") deviceId: String): WaterMarkNumModel
}
