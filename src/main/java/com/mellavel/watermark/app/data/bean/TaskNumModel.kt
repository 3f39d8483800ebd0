/*
 * Mutable pair of nullable counts, kpiNum and apiNum, each defaulting to 0.
 */
package com.mellavel.watermark.app.data.bean

data class TaskNumModel(var kpiNum: Int? = 0, var apiNum: Int? = 0)
