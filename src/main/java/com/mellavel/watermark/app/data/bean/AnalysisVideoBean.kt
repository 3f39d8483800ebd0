/*
 * Parcelable analysis result with title, cover, video and download links, a bigFile flag and an
 * image list. Every field is optional and defaults to null.
 */
package com.mellavel.watermark.app.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalysisVideoBean(
    val title: String? = null, val cover: String? = null,
    val video: String? = null, val url: String? = null,
    val download_image: String? = null, val down: String? = null,
    val bigFile: Boolean? = null, val images: List<String>? = null
) : Parcelable
