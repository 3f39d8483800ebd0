// Replacement for the Huawei Audio Editor SDK's audio extraction (not served): copies the sound
// track of an MP4 video into <outDir>/<outName>.m4a with org.mp4parser. Error 1006 means that file
// already exists; 1001 that the video has no sound track or cannot be read. Callbacks arrive on
// the main thread.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class HAEAudioExpansion {
    public static final int FAIL_NO_AUDIO = 1001;
    public static final int FAIL_FILE_EXIST = 1006;
    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the context argument is ignored, and progress is a fixed 100 sent once just
     * before onSuccess, while the SDK's onProgress callback reports progress as extraction runs.
     */
    public void extractAudio(Context context, String videoPath, String outDir, String outName, AudioExtractCallBack callBack) {
        cancelled = false;
        File out = new File(outDir, outName + ".m4a");
        if (out.exists()) {
            main.post(() -> callBack.onFail(FAIL_FILE_EXIST));
            return;
        }
        new Thread(() -> {
            try {
                Movie audio = new Movie();
                for (Track track : MovieCreator.build(videoPath).getTracks()) {
                    if ("soun".equals(track.getHandler())) audio.addTrack(track);
                }
                if (audio.getTracks().isEmpty()) {
                    main.post(() -> callBack.onFail(FAIL_NO_AUDIO));
                    return;
                }
                Container container = new DefaultMp4Builder().build(audio);
                out.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    container.writeContainer(stream.getChannel());
                }
                // The cancel flag is read only after the whole file is written, so a cancel never
                // stops the copy midway, and because extractAudio clears the flag first, a cancel
                // sent before the call is lost.
                if (cancelled) {
                    out.delete();
                    main.post(callBack::onCancel);
                    return;
                }
                main.post(() -> {
                    callBack.onProgress(100);
                    callBack.onSuccess(out.getAbsolutePath());
                });
            } catch (IOException | RuntimeException e) {
                out.delete();
                main.post(() -> callBack.onFail(FAIL_NO_AUDIO));
            }
        }).start();
    }

    public void cancelExtractAudio() {
        cancelled = true;
    }
}
