// Replacement for the "VideoPlayer" library's player view (com.video.player.lib, not served): the
// members its callers use, over the platform VideoView. It shows the title above the video and
// plays the source it is given, started and paused by a tap; the last one started is the one the
// app's player manager controls.
package com.video.player.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class VideoPlayerTrackView extends FrameLayout {
    private static WeakReference<VideoPlayerTrackView> active = new WeakReference<>(null);
    private final VideoView videoView;
    private final TextView titleView;
    private String path;
    private String title;
    private boolean globalEnable;
    private boolean mute;
    private boolean looping;

    public VideoPlayerTrackView(Context context) {
        this(context, null);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        videoView.setOnPreparedListener(this::applyMute);
        // A tap starts the video, or pauses it while it plays.
        setOnClickListener(v -> {
            if (isPlaying()) pause();
            else if (path != null) startPlayLogic();
        });
    }

    /** The player that was started last, if it still exists. */
    public static VideoPlayerTrackView getActive() {
        return active.get();
    }

    public void setGlobaEnable(boolean enable) {
        globalEnable = enable;
    }

    /** Sets the source and the title shown over it. */
    public void setVideoSource(String path, String title) {
        this.path = path;
        this.title = title;
        titleView.setText(title);
        videoView.setVideoPath(path);
    }

    public void setUp(String path, String title) {
        setVideoSource(path, title);
    }

    public void setDataSource(String path, String title) {
        setVideoSource(path, title);
    }

    /** Makes this the active player, ready to play. */
    public void prepare() {
        active = new WeakReference<>(this);
    }

    public void startPlayLogic() {
        prepare();
        videoView.start();
    }

    public void startPlayVideo() {
        startPlayLogic();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        if (path != null) videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Whether the video starts again when it ends. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private void applyMute(MediaPlayer player) {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
        player.setLooping(looping);
    }
}
