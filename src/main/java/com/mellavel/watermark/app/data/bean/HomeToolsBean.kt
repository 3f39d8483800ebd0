/*
 * Holds a tool's optional name, drawable resource ID and two nullable menu indices, both
 * defaulting to 0.
 */
package com.mellavel.watermark.app.data.bean

import androidx.annotation.DrawableRes

data class HomeToolsBean(
    var name: String? = null,
    @DrawableRes var resId: Int? = null,
    var menuFirstIndex: Int? = 0,
    var menuSecondIndex: Int? = 0
)
