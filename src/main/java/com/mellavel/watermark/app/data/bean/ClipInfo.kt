/*
 * Parcelable holder pairing a nullable image Int, default 0, with a required clip name, so it can
 * travel in a Bundle or Intent.
 */
package com.mellavel.watermark.app.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClipInfo(var image: Int? = 0, var clipName: String) : Parcelable
