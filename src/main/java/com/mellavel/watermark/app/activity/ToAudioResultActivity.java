/*
 * Plays one local audio file named by the launching intent's extras and shows its name, a time
 * label, a seek bar and elapsed and total times. A tap on the play button first requests storage
 * permission, then togglePlayback either prepares and starts the player from scratch or pauses or
 * resumes it. While playing, a java.util.Timer task reads the position every 300 ms and hands it
 * to progressHandler on the main thread, which moves the seek bar. Completion and onDestroy stop
 * the timer, and onDestroy also releases the player under the lock the timer task takes. For any
 * type other than 1 a download button shows a success toast after 1.5 s, posts an event and
 * finishes.
 */
package com.mellavel.watermark.app.activity;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.DurationUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.welsalia.permission.PermissionRequester;

import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ToAudioResultActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    HeaderLayout headerLayout;
    ImageView playBgView;
    ImageView playButton;
    TextView audioNameView;
    TextView audioTimeView;
    TextView currentTimeView;
    TextView countTimeView;
    SeekBar progressSeekBar;
    TextView downloadView;

    /**
     * These empty defaults are replaced in onViewCreated by the intent's extras.
     */
    String audioPath = "";
    String audioName = "";
    String audioTime = "";
    /**
     * A value of 1 sets the header title and hides the download button; any other value, including
     * 0 when the extra is absent, shows the button.
     */
    int type;

    /**
     * stopProgressTimer sets this to null and startProgressTimer builds a new one, because a
     * cancelled java.util.Timer can never schedule again.
     */
    Timer progressTimer = new Timer();

    /**
     * A TimerTask can be scheduled only once, so it is set to null after cancel and rebuilt on the
     * next start.
     */
    TimerTask progressTask = null;

    // Receives playback position updates from the timer and refreshes the progress UI
    Handler progressHandler = new Handler() {
        // Duration and position arrive in milliseconds, so the seek bar's max and progress both
        // use milliseconds.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int duration = bundle.getInt("duration");
            int currentposition = bundle.getInt("currentposition");
            progressSeekBar.setMax(duration);
            progressSeekBar.setProgress(currentposition);
            // Ticks come only every 300 ms and may never land on the exact end, so the bar is
            // snapped to full near the end: with duration 10000 and position 9800 the gap is 200,
            // below 300, so progress becomes 10000.
            if (duration - currentposition < 300) {
                progressSeekBar.setProgress(duration);
            }
            currentTimeView.setText(DurationUtils.formatDuration(currentposition));
        }
    };

    private void initProgress() {
        progressSeekBar = findViewById(R.id.speedSeek);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                // Progress is in milliseconds, matching what seekTo expects, and the seek happens
                // only when the finger lifts, not on every step of the drag.
                mediaPlayer.seekTo(progress);
            }
        });
    }

    MediaPlayer mediaPlayer = null;
    /**
     * True at launch, after completion and after a failed start; togglePlayback then does a full
     * reset and prepare instead of a plain resume.
     */
    boolean isStopped = true;

    private void initMediaPlayer() {
        // One player is created per activity and reused; startPlayback resets it before each fresh
        // start.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    private  void startPlayback() {
        try {
            // Cleared before preparing, so the catch block must set it back when preparing fails.
            isStopped = false;
            playButton.setImageResource(R.mipmap.icon_paush);
            //重置mediaplayer，重新准备播放音乐
            mediaPlayer.reset();
            mediaPlayer.setLooping(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audioPath);
            //进入初始化准备状态
            mediaPlayer.prepare();
            // startProgressTimer overwrites this view with the total duration a few lines later.
            countTimeView.setText(DurationUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            //开始播放
            mediaPlayer.start();

            // The timer starts only once playback has begun, so its first tick 300 ms later reads
            // a live position.
            startProgressTimer();
        } catch (IOException e) {
            e.printStackTrace();
            isStopped = true;
            playButton.setImageResource(R.mipmap.icon_play);
            ToastUtils2.showToast(mContext, "操作失败，请重新尝试~");
        }
    }

    /**
     * Three states: stopped means a fresh start, playing means pause, and prepared but not playing
     * means resume from the paused position.
     */
    private void togglePlayback() {
        if (isStopped) {
            startPlayback();
        } else if (mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.mipmap.icon_play);
            // isStopped stays false, so the next tap resumes; the progress timer keeps ticking
            // while paused.
            mediaPlayer.pause();
        } else {
            playButton.setImageResource(R.mipmap.icon_paush);
            mediaPlayer.start();
        }
    }

    /**
     * Both timer and task are cancelled and set to null, so the next startProgressTimer builds
     * fresh ones.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void startProgressTimer() {
        // Captured once after prepare and reused by every tick of this task.
        final int duration = mediaPlayer.getDuration();
        countTimeView.setText(DurationUtils.formatDuration(duration));

        if (progressTimer == null) {
            progressTimer = new Timer();
        }

        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread, so the UI is updated only through
                    // progressHandler. Holds the lock onDestroy takes to drop the player, and a
                    // tick that fires after the timer is cancelled finds the player dropped.
                    synchronized (ToAudioResultActivity.this) {
                        if (mediaPlayer == null) {
                            return;
                        }
                        int currentposition = mediaPlayer.getCurrentPosition();
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("duration", duration);
                        bundle.putInt("currentposition",currentposition);
                        msg.setData(bundle);
                        progressHandler.sendMessage(msg);
                    }
                }
            };
        }

        // The first tick fires after 300 ms, then one every 300 ms.
        progressTimer.schedule(progressTask, 300, 300);
    }

    /**
     * Both storage permissions are requested before each play tap.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_audio_result;
    }

    @Override
    protected void initData() {
        // ".wav" is appended unless the name already contains it anywhere: "song" becomes
        // "song.wav", while "a.wav" is unchanged.
        audioNameView.setText(audioName + (audioName.contains(".wav") ? "" : ".wav"));
        if (Utils.isNotEmpty(audioTime)) {
            audioTimeView.setText(audioTime);
        } else {
            // Without a time extra, the current time is shown instead.
            audioTimeView.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // One listener serves both the play button and the download view and branches on the
        // clicked view's id.
        RxView.setOnClickListeners(view -> {
            int id = view.getId();
            if (id == R.id.iv_handle_play) {
                // The first callback shows the failure toast and the second toggles playback.
                PermissionRequester.INSTANCE.request(ToAudioResultActivity.this, Arrays.asList(PERMISSIONS), "播放手机音频文件，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils2.showToast(mContext, "操作失败，请重新尝试~");
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        togglePlayback();
                        return null;
                    }
                });
            } else if (id == R.id.tv_handle_download) {
                // The runnable goes through progressHandler, so onDestroy's
                // removeCallbacksAndMessages drops it if the activity closes within the 1500 ms.
                progressHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> showDownloadSuccess());
                    }

                    private void showDownloadSuccess() {
                        ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_success, "下载成功!");

                        // A BaseEvent carrying 7 is sent through EventBusUtils before the activity
                        // finishes.
                        EventBusUtils.sendEvent(new BaseEvent<>(7));

                        finish();
                    }
                }, 1500);
            }
        },playButton,downloadView);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marking the player stopped makes the next tap re-prepare and start from the beginning.
        isStopped = true;
        playButton.setImageResource(R.mipmap.icon_play);

        stopProgressTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer task dereferences mediaPlayer, so ticks are stopped before the player is
        // dropped, under the lock a running tick holds.
        stopProgressTimer();

        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        // Clearing all messages also drops a pending download runnable and any position updates
        // still queued.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity expects to be started with extras;
        // "path", "name", "type" and "time" are the keys read.
        audioPath = getIntent().getExtras().getString("path");
        audioName = getIntent().getExtras().getString("name");
        type = getIntent().getExtras().getInt("type");
        audioTime = getIntent().getExtras().getString("time");

        headerLayout = findViewById(R.id.header_layout);

        if (type == 1) {
            headerLayout.setMidText("音频详情");
        }

        playBgView = findViewById(R.id.iv_play_bg);
        playButton = findViewById(R.id.iv_handle_play);
        audioNameView = findViewById(R.id.tv_show_audio_name);
        audioTimeView = findViewById(R.id.tv_show_audio_time);
        currentTimeView = findViewById(R.id.tv_current_time);
        countTimeView = findViewById(R.id.tv_count_time);

        downloadView = findViewById(R.id.tv_handle_download);
        downloadView.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        // The player and the seek bar listener are set up after the views are found, since the
        // listener seeks the player.
        initMediaPlayer();
        initProgress();
    }
}
