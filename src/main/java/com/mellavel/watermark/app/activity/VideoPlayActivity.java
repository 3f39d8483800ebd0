/*
 * Plays one video whose path and title come from the intent's extras in a VideoPlayerTrackView.
 * The title is shown in the header when it is non-empty. The activity's pause, resume and destroy
 * are forwarded to the shared VideoPlayerManager instance.
 */
package com.mellavel.watermark.app.activity;

import android.os.Bundle;

import videoplayer.VideoPlayerManager;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.video.player.lib.view.VideoPlayerTrackView;

public class VideoPlayActivity extends BaseActivity {

    HeaderLayout headerLayout;
    String videoPath;
    String videoTitle;

    VideoPlayerTrackView playerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity expects to be started with "path"
        // and "title" extras.
        videoPath = getIntent().getExtras().getString("path");
        videoTitle = getIntent().getExtras().getString("title");

        headerLayout = findViewById(R.id.header_layout);
        // An empty or absent title leaves the header's text from the layout unchanged.
        if (Utils.isNotEmpty(videoTitle)) {
            headerLayout.setMidText(videoTitle);
        }
        playerView = findViewById(R.id.videoView);
    }

    @Override
    protected void initData() {
        // The mode is set before playback starts, and the manager is disabled only after
        // startPlayVideo().
        VideoPlayerManager.getInstance().setDisplayMode(2);
        playerView.setGlobaEnable(true);
        playerView.setDataSource(videoPath, videoTitle);
        playerView.startPlayVideo();
        VideoPlayerManager.getInstance().setEnabled(false);
    }

    @Override
    protected void initEvent() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Each lifecycle callback calls the base class first, then the matching method on the shared
     * manager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }
}
