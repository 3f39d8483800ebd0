/*
 * Pairs an optional audio-editor dubbing speaker with a nullable selection flag that defaults to
 * false.
 */
package com.mellavel.watermark.app.data.bean

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker

data class TextToSpeechStyleBean(var speaker: HAEAiDubbingSpeaker? = null, var isSelect: Boolean? = false)
