/*
 * Lets the user pick a video, previews it, and extracts its audio track into the app's audio
 * folder with the HMS audio editor. Tapping the pick area asks for storage permission and opens
 * the video album, or on Android 11 and above the all-files-access settings screen when that
 * access is missing. The album's result goes through onActivityResult into showVideoInfo, which
 * stores videoPath only when the path, size and duration are valid. Tapping the convert button
 * reads that field and calls extractAudio; on success it saves a FileBean row, posts an event,
 * opens the result screen and finishes. The shared VideoPlayerManager is driven by hand from the
 * lifecycle callbacks.
 */
package com.mellavel.watermark.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import videoplayer.VideoPlayerManager;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.DurationUtils;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.welsalia.permission.PermissionRequester;
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack;
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion;
import com.video.player.lib.view.VideoPlayerTrackView;

import app.dialog2.EditNameFragment;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VideoToAudioActivity extends BaseActivity {
    /**
     * Both storage permissions are requested together, and openVideoAlbum runs only from the
     * granted callback.
     */
    static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    HeaderLayout headerLayout;
    TextView audioButton;
    /**
     * Empty until showVideoInfo accepts a picked video, and reset to empty when it rejects one;
     * the convert button checks this field to decide whether to extract.
     */
    String videoPath = "";
    /**
     * Set to a millisecond timestamp on each convert tap and replaced by the user's chosen name
     * after a 1006 failure; onSuccess reads this field when it runs, so it names both the saved
     * record and the result screen.
     */
    String audioName = "";
    RelativeLayout selectVideoLayout;
    RelativeLayout selectedVideoLayout;
    LinearLayout videoInfoLayout;
    VideoPlayerTrackView videoPlayer;
    TextView timeText;
    TextView sizeText;

    /**
     * The first lambda runs when the request is refused and only shows a toast; the second runs on
     * grant and opens the album. Both return null because the requester takes Kotlin functions
     * that return Unit.
     */
    private void requestStoragePermission() {
        PermissionRequester.INSTANCE.request(this, Arrays.asList(STORAGE_PERMISSIONS), "选择手机视频文件，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请",
                () -> {
                    ToastUtils2.showToast(mContext, "操作失败，请重新尝试~");
                    return null;
                }, () -> {
                    openVideoAlbum();
                    return null;
                });
    }

    /**
     * Without all-files access on Android 11 (R) and above, the system settings page for this
     * package opens under request 2001 instead of the album. onActivityResult does not act on
     * 2001, so the user taps the pick area again after granting. Older versions go straight to the
     * album under request 1001.
     */
    private void openVideoAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, 2001);
            } else {
                startActivityForResult(new Intent(mContext, VideoAlbumActivity.class), 1001);
            }
        } else {
            startActivityForResult(new Intent(mContext, VideoAlbumActivity.class), 1001);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_to_audio;
    }

    @Override
    protected void initData() {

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
        // One listener serves both views passed after it and branches on the view id.
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_btn_to_audio) {
                    LogUtil.e("TAG", "videoPath:" + videoPath);
                    if (Utils.isNotEmpty(videoPath)) {
                        String comAudioDir = AppDataUtils.getAudioDir(mContext);
                        // A new name on every tap keeps repeated conversions from writing the same
                        // file name into the folder; if a name still clashes, the 1006 path in
                        // onFail asks for another.
                        audioName = System.currentTimeMillis() + "";
                        extractAudio(videoPath, comAudioDir, audioName);
                    } else {
                        ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "请先选择视频文件~");
                    }
                } else if (id == R.id.layout_select_video_normal) {
                    requestStoragePermission();
                }
            }
        }, audioButton, selectVideoLayout);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.header_layout);
        audioButton = findViewById(R.id.tv_btn_to_audio);
        selectVideoLayout = findViewById(R.id.layout_select_video_normal);
        selectedVideoLayout = findViewById(R.id.layout_select_video_selected);
        videoInfoLayout = findViewById(R.id.layout_video_info);
        videoPlayer = findViewById(R.id.videoView);
        timeText = findViewById(R.id.tv_show_time);
        sizeText = findViewById(R.id.tv_show_size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result is handled, so a cancelled pick leaves the current
        // selection as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String title = data.getExtras().getString("title");
            // This local shadows the field; the field is written only by showVideoInfo after
            // validation.
            String videoPath = data.getExtras().getString("path");
            // getLong gives 0 for a missing key, and showVideoInfo rejects that because it needs
            // size and duration above zero.
            Long duration = data.getExtras().getLong("duration");
            Long size = data.getExtras().getLong("size");
            runOnUiThread(() -> onVideoPicked(title, videoPath, size, duration));
        }
    }

    private void onVideoPicked(String title, String videoPath, Long size, Long duration) {
        showVideoInfo(title, videoPath, size, duration);
    }

    /**
     * Inside the callback, audioName means this parameter, while onSuccess reads the field, which
     * is why the rename path also updates the field.
     */
    private void extractAudio(String videoPath, String comAudioDir, String audioName) {
        HAEAudioExpansion.getInstance().extractAudio(mContext, videoPath, comAudioDir, audioName, new AudioExtractCallBack() {
            @Override
            public void onSuccess(String filePath) {
                LogUtil.e("TAG", "音频提取成功：" + filePath);
                if (Utils.isNotEmpty(filePath)) {
                    FileBeanHelper fileBeanHelper = new FileBeanHelper();
                    String fileSize = FileSizeUtils.getFileSize(filePath);
                    String time = DateUtils.formatDate(System.currentTimeMillis());
                    // Type 1 marks an audio record, and FileBeanHelper's typed list query filters
                    // on this value.
                    FileBean bean = new FileBean(VideoToAudioActivity.this.audioName, filePath, fileSize, time, 1);
                    fileBeanHelper.insertFileBean(bean);
                    EventBusUtils.sendEvent(new BaseEvent<>(2));
                    Intent intent = new Intent(mContext, ToAudioResultActivity.class);
                    intent.putExtra("path", filePath);
                    intent.putExtra("name", VideoToAudioActivity.this.audioName);
                    startActivity(intent);
                    // Finishing leads to onDestroy, which releases the player and cancels
                    // extraction.
                    finish();
                } else {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "音频提取失败!~");
                }
            }

            @Override
            public void onProgress(int progress) {
                LogUtil.e("TAG", "ExtractAudio onProgress : " + progress);
            }

            @Override
            public void onFail(int errCode) {
                LogUtil.i("TAG", "ExtractAudio onFail : " + errCode);
                // Code 1006 is handled as a name clash. The dialog is prefilled with the name just
                // tried, and on confirm extraction reruns into the same folder under the new name.
                if (errCode == 1006) {
                    ToastUtils2.showToast(mContext, "文件已存在，请输入新的文件名称。");
                    EditNameFragment.newInstance("", audioName, (String newName, EditNameFragment editNameFragment) -> {
                        extractAudio(videoPath, comAudioDir, newName);
                        LogUtil.e("TAG", "newName->" + newName);
                        // Stored in the field so that the retry's success callback records and
                        // shows the new name.
                        VideoToAudioActivity.this.audioName = newName;
                        editNameFragment.dismiss();
                    }).show(VideoToAudioActivity.this.getSupportFragmentManager(), "EditDialogFragment");
                } else {
                    LogUtil.e("TAG", "音频提取失败, errCode :" + errCode);
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "提取音频失败，请换个视频试试~");
                }
            }

            @Override
            public void onCancel() {
                LogUtil.d("TAG", "ExtractAudio onCancel.");
            }
        });
    }

    private void showVideoInfo(String title, String path, Long size, Long duration) {
        // Rejects an empty path or a size or duration of 0. For example, size 5242880 with
        // duration 12000 passes, while a missing extra read as 0 falls to the else branch.
        if (Utils.isNotEmpty(path) && size > 0 && duration > 0) {
            this.videoPath = path;
            selectVideoLayout.setVisibility(View.GONE);
            selectedVideoLayout.setVisibility(View.VISIBLE);
            videoInfoLayout.setVisibility(View.VISIBLE);
            audioButton.setBackgroundResource(R.drawable.shape_common_corners_04_blue_bg);
            timeText.setText("视频时间：" + DurationUtils.formatDuration(duration));
            sizeText.setText("视频大小：" + FileSizeUtils.formatSize(size));
            // Playback starts at once, and looping is turned off on the shared manager.
            VideoPlayerManager.getInstance().setDisplayMode(0);
            videoPlayer.setGlobaEnable(true);
            videoPlayer.setDataSource(path, title);
            videoPlayer.startPlayVideo();
            VideoPlayerManager.getInstance().setLoop(false);
        } else {
            // Clearing the path makes the next convert tap show the select-a-video toast instead
            // of extracting.
            videoPath = "";
            selectVideoLayout.setVisibility(View.VISIBLE);
            selectedVideoLayout.setVisibility(View.GONE);
            audioButton.setBackgroundResource(R.drawable.shape_common_corners_04_gray_bg);
            ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "该视频错误，请重新选择~");
        }
    }

    @Override
    protected void onDestroy() {
        // The player manager and the audio extractor are reached through getInstance, so they are
        // shut down here rather than left running after the activity.
        VideoPlayerManager.getInstance().onDestroy();
        HAEAudioExpansion.getInstance().cancelExtractAudio();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // VideoPlayerManager is a shared instance, so lifecycle changes are forwarded to it by hand.
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause so the shared player resumes along with the activity.
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
