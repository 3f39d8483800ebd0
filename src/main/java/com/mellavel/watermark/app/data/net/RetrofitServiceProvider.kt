/*
 * Supplies the MainApi Retrofit service and customises the OkHttp client from BaseServiceProvider.
 * When the scheme is https, the client uses the SslUtils hostname verifier and socket factory, and
 * every client gets the common-header interceptor.
 */
package com.mellavel.watermark.app.data.net

import com.welsalia.common.net.ApiConfig
import com.welsalia.common.net.BaseServiceProvider
import com.welsalia.common.net.BaseServiceProvider.Companion.serverUrl
import com.welsalia.common.net.SslUtils
import okhttp3.OkHttpClient

class RetrofitServiceProvider : BaseServiceProvider() {

    override fun addInterceptors(builder: OkHttpClient.Builder) {

        if (ApiConfig.scheme == "https") {
            builder.hostnameVerifier(SslUtils.hostnameVerifier())
            builder.sslSocketFactory(SslUtils.socketFactory(), SslUtils.trustManager())
        }

        // The interceptor keeps the map that NetConfig.COMMON_HEADERS refers to when this runs.
        // Assigning a new map to that var afterwards does not reach an interceptor that has
        // already been added.
        builder.addInterceptor(HeaderParamsInterceptor(NetConfig.COMMON_HEADERS))

    }

    /**
     * 生成 MainApi 服务
     */
    fun getWaterMarkApi(): MainApi {
        // 服务端地址取自 ApiConfig（assets/server.properties）
        return genRetrofitClient(serverUrl()).create(
            MainApi::class.java)
    }
}
