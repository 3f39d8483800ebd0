package com.mellavel.watermark.app.utils;

import com.mellavel.watermark.app.util.AudioConverter;

/** PCM to WAV for the older text-to-speech screen (16 kHz mono 16-bit, as the engine speaks). */
public final class AudioConvertUtils {
    private AudioConvertUtils() {
    }

    /** Answers the WAV's path, or "" when the PCM cannot be read. */
    public static String pcmToWav(String pcmPath, String wavPath, int sampleRate, int channelConfig, int encoding) {
        try {
            AudioConverter.INSTANCE.convertWaveFile(pcmPath, wavPath);
            return wavPath;
        } catch (Exception e) {
            return "";
        }
    }
}
