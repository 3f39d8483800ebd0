/*
 * Parcelable pairing of parsed video content with a type string.
 */
package com.mellavel.watermark.app.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalysisDataResult(
    var content: AnalysisVideoBean,
    var type: String,
) : Parcelable
