/*
 * Holds two API counts and a sign flag; apiNum alone is read-only after construction.
 */
package com.mellavel.watermark.app.data.bean

data class WaterMarkNumModel(
    var apiTotalNum: Int = 0,
    val apiNum: Int = 0,
    var sign: Boolean = false
)
