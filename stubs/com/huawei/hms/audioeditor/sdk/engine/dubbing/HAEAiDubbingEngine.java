// Stand-in for the Huawei Audio Editor SDK's AI dubbing engine (Huawei's text-to-speech cloud
// service: not served, not rebuilt). It lists a few voices for two languages and "speaks" a text by
// synthesising a plain tone per character (pitch from the voice type, loudness from the volume,
// length from the speed), so the PCM's length follows the text. Flag 4 returns the PCM through
// onAudioAvailable; without flag 2 the engine would play it itself, which a host without a sound
// device skips. Each task reports event 6 when it starts and event 7 when it has ended, and an
// empty text is an error. Callbacks arrive on the main thread.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HAEAiDubbingEngine {
    public static final int EVENT_START = 6;
    public static final int EVENT_END = 7;
    private static final int SAMPLE_RATE = 16000;
    private static final int MS_PER_CHARACTER = 160;

    private static final List<String> LANGUAGES = Arrays.asList("zh-Hans", "en-US");
    private static final List<String> LANGUAGE_DESCS = Arrays.asList("中文（普通话）", "英语");

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private HAEAiDubbingConfig config;
    private HAEAiDubbingCallback callback;
    private volatile int generation;

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public List<String> getLanguages() {
        return LANGUAGES;
    }

    public List<String> getLanguagesDesc() {
        return LANGUAGE_DESCS;
    }

    public List<HAEAiDubbingSpeaker> getSpeaker(String language) {
        List<HAEAiDubbingSpeaker> speakers = new ArrayList<>();
        int index = LANGUAGES.indexOf(language);
        if (index < 0) return speakers;
        String desc = LANGUAGE_DESCS.get(index);
        String[] names = index == 0 ? new String[]{"知性女声", "沉稳男声", "活泼童声", "温柔女声"}
                : new String[]{"Female", "Male"};
        for (int i = 0; i < names.length; i++) {
            speakers.add(new HAEAiDubbingSpeaker(language, String.valueOf(index * 10 + i + 1), names[i], desc));
        }
        return speakers;
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
    }

    /** Starts a task for [text] and answers its id. */
    public String speak(String text, int flags) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        HAEAiDubbingConfig settings = config;
        int task = generation;
        worker.execute(() -> synthesise(task, taskId, text == null ? "" : text, flags, settings));
        return taskId;
    }

    /** Stops every task; nothing more is reported for them. */
    public void stop() {
        generation++;
    }

    private void synthesise(int task, String taskId, String text, int flags, HAEAiDubbingConfig settings) {
        if (text.trim().isEmpty()) {
            report(task, c -> c.onError(taskId, new HAEAiDubbingError(1, "empty text")));
            return;
        }
        report(task, c -> c.onEvent(taskId, EVENT_START, null));
        int samplesPerCharacter = SAMPLE_RATE * MS_PER_CHARACTER / 1000 * 100 / Math.max(settings.getSpeed(), 1);
        double frequency = 180 + 40 * Math.max(settings.getType() % 10, 0);
        double amplitude = Math.min(settings.getVolume(), 200) / 200.0 * 0.5 * Short.MAX_VALUE;
        int offset = 0;
        for (int i = 0; i < text.length(); i++) {
            boolean voiced = Character.isLetterOrDigit(text.charAt(i));
            ByteBuffer pcm = ByteBuffer.allocate(samplesPerCharacter * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int s = 0; s < samplesPerCharacter; s++) {
                pcm.putShort(voiced ? (short) (amplitude * Math.sin(2 * Math.PI * frequency * s / SAMPLE_RATE)) : 0);
            }
            int start = i;
            int chunkOffset = offset;
            offset += pcm.capacity();
            report(task, c -> c.onRangeStart(taskId, start, start + 1));
            if ((flags & 4) != 0) {
                HAEAiDubbingAudioInfo info = new HAEAiDubbingAudioInfo(pcm.array());
                report(task, c -> c.onAudioAvailable(taskId, info, chunkOffset, new Pair<>(start, start + 1), null));
            }
        }
        report(task, c -> c.onEvent(taskId, EVENT_END, null));
    }

    private interface Report {
        void to(HAEAiDubbingCallback callback);
    }

    private void report(int task, Report report) {
        main.post(() -> {
            HAEAiDubbingCallback target = callback;
            if (task == generation && target != null) report.to(target);
        });
    }
}
