package com.mellavel.watermark.app.data.bean

/** A video on the device: its title, file, size in bytes and length in milliseconds. */
data class LocalVideoModel(
    val title: String,
    val videoPath: String,
    val videoSize: Long,
    val duration: Long,
)
