/*
 * Analysis request holding a URL, a data string and a timestamp.
 */
package com.mellavel.watermark.app.data.bean

data class AnalysisReq(
    val url: String,
    val data: String,
    val timestamp: String
)
