package com.mellavel.watermark.app.data.bean

/** A dubbing voice as the speaker list shows it; [iconName] names its face picture. */
class CustomSpeakerBean(
    val language: String,
    val name: String,
    val speakerDesc: String,
    val languageDesc: String,
) {
    @get:JvmName("isSelected")
    var selected: Boolean = false
    var isVip: Boolean = false
    var iconName: String = ""
}
