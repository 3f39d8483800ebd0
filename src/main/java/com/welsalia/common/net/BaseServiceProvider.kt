package com.welsalia.common.net

import converter.JsonProvider
import net.HeaderHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit clients for the server: the stored headers on every request, then the
 * subclass's interceptors, and the envelope-aware Moshi converter.
 */
open class BaseServiceProvider {

    open fun addInterceptors(builder: OkHttpClient.Builder) {}

    fun genRetrofitClient(baseUrl: String): Retrofit {
        val builder = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.timeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(ApiConfig.timeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                HeaderHolder.headers.forEach { (k, v) -> if (v != null) request.header(k, v) }
                chain.proceed(request.build())
            }
        addInterceptors(builder)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addConverterFactory(MoshiConverterFactory.create(JsonProvider.provide()))
            .build()
    }

    companion object {
        /** The server's address from [ApiConfig]. */
        fun serverUrl(): String = "${ApiConfig.scheme}://${ApiConfig.host}/"
    }
}
