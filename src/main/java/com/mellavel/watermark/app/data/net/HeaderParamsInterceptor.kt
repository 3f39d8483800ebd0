/*
 * OkHttp interceptor that adds each entry of a fixed map to every outgoing request as a header,
 * then sends the rebuilt request down the chain.
 */
package com.mellavel.watermark.app.data.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * desc:添加公共参数到Header
 */
class HeaderParamsInterceptor(
    private val mNetParas: Map<String, Any>
) : Interceptor {

    private fun buildRequest(builder: Request.Builder): Request = builder.build()

    private fun processToHeader(request: Request): Request {
        val builder = request.newBuilder()
        return try {
            for (key in mNetParas.keys) {
                // Values become text through toString(), so a null value is sent as the text
                // "null". addHeader appends rather than replaces, so a name the request already
                // carries ends up with two values.
                builder.addHeader(key, mNetParas[key].toString())
            }

            buildRequest(builder)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IOException("make header fail-->${e.message}")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(processToHeader(chain.request()))
    }
}
