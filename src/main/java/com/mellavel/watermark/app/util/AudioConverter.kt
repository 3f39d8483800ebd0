package com.mellavel.watermark.app.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Wraps raw PCM (16-bit little endian, mono, 16 kHz, as the dubbing engine speaks) in a WAV file. */
object AudioConverter {
    const val SAMPLE_RATE = 16000
    const val CHANNELS = 1
    const val BITS = 16

    fun convertWaveFile(pcmPath: String, wavPath: String) {
        val pcm = File(pcmPath)
        val dataLength = pcm.length()
        FileInputStream(pcm).use { input ->
            FileOutputStream(wavPath).use { out ->
                out.write(header(dataLength))
                input.copyTo(out)
            }
        }
    }

    private fun header(dataLength: Long): ByteArray {
        val byteRate = SAMPLE_RATE * CHANNELS * BITS / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            putInt((36 + dataLength).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            putShort(1)
            putShort(CHANNELS.toShort())
            putInt(SAMPLE_RATE)
            putInt(byteRate)
            putShort((CHANNELS * BITS / 8).toShort())
            putShort(BITS.toShort())
            put("data".toByteArray())
            putInt(dataLength.toInt())
        }.array()
    }
}
