package com.mellavel.watermark.app.data.net

/**
 *
 * 功能描述 : 网络请求配置
 *
 */
object NetConfig {
    /**
     * 公共请求头信息
     */
    var COMMON_HEADERS: Map<String, Any> = emptyMap()
}
