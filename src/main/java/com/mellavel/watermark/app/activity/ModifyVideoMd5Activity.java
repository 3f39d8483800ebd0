/*
 * Lets the user pick a video, change its MD5 on a copy in the cache directory, then save that copy
 * to the app's save directory. Picking goes through a storage permission request and a picker
 * activity started for result; the returned path, size and duration drive the preview. The
 * videoPath field is the state the steps share: the preview sets it, the MD5 step moves it to the
 * copy, and saving copies whatever it holds on a background thread, records it in the file
 * database and sends event bus events. The shared video player manager follows this screen's
 * pause, resume and destroy.
 */
package com.mellavel.watermark.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import videoplayer.VideoPlayerManager;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.AudioFileUtils;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.DurationUtils;
import com.mellavel.watermark.app.utils.FileMd5Util;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.welsalia.permission.PermissionRequester;
import com.video.player.lib.view.VideoPlayerTrackView;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * description ：修改视频md5
 * <p>
 */
public class ModifyVideoMd5Activity extends BaseActivity {

    HeaderLayout headerLayout;
    View stepOneLayout;
    View stepTwoLayout;

    RelativeLayout selectVideoNormalLayout;
    RelativeLayout selectVideoSelectedLayout;
    VideoPlayerTrackView videoPlayer;
    TextView md5Button;
    TextView saveButton;
    TextView sizeText;
    TextView timeText;
    TextView md5BeforeText;
    TextView md5AfterText;

    FileBeanHelper fileBeanHelper;

    /**
     * Empty means no usable video is picked; the MD5 click checks this and shows a toast instead
     * of working.
     */
    String videoPath = "";

    /**
     * Both read and write storage are requested together as one list before the picker opens.
     */
    static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The helper exists before any lifecycle call, so saving can use it; the save thread still
     * rebuilds it if the field is null.
     */
    public ModifyVideoMd5Activity() {
        fileBeanHelper = new FileBeanHelper();
    }

    /**
     * 申请存储权限
     */
    private void requestVideoPermission() {
        // The first callback shows a failure toast and the second opens the picker; each returns
        // null because the request API expects a value-returning function.
        PermissionRequester.INSTANCE.request(this, Arrays.asList(storagePermissions), "选择手机相册视频文件，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请", () -> {
            ToastUtils2.showToast(mContext, "操作失败，请重新尝试~");
            return null;
        }, () -> {
            openVideoAlbum();
            return null;
        });
    }

    /**
     * 打开视频选择页面
     */
    private void openVideoAlbum() {
        // Request code 1001 must match the check in onActivityResult, or the picked video is
        // ignored.
        startActivityForResult(new Intent(mContext, VideoAlbumActivity.class), 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_video_md5;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
    }

    /**
     * The two MD5 labels are looked up inside stepTwoLayout, so that layout must be assigned
     * first.
     */
    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.header_layout);
        stepOneLayout = findViewById(R.id.layout_modify_01);
        stepTwoLayout = findViewById(R.id.layout_modify_02);
        selectVideoNormalLayout = findViewById(R.id.layout_select_video_normal);
        selectVideoSelectedLayout = findViewById(R.id.layout_select_video_selected);
        videoPlayer = findViewById(R.id.videoView);
        md5Button = findViewById(R.id.tv_handle_md5);
        saveButton = findViewById(R.id.tv_handle_save);
        sizeText = findViewById(R.id.tv_show_size);
        timeText = findViewById(R.id.tv_show_time);
        md5BeforeText  = stepTwoLayout.findViewById(R.id.tv_before_md5);
        md5AfterText  = stepTwoLayout.findViewById(R.id.tv_after_md5);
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
        // One listener serves the three views passed at the end and branches on the clicked view's
        // id.
        RxView.setOnClickListeners(view -> {
            int viewId = view.getId();
            if (viewId == R.id.layout_select_video_normal) {
                //选择视频文件
                requestVideoPermission();
            } else if (viewId == R.id.tv_handle_md5) {
                if (Utils.isNotEmpty(videoPath)) {
                    try {
                        // The MD5 is changed on a copy, so the picked video stays as it was; the
                        // held path moves to the copy, which is what gets saved.
                        String beforeMd5 = FileMd5Util.getMd5ByPath(videoPath);
                        String copyPath = getCacheDir() + "/" + ClipboardUtils.getFileName(videoPath);
                        AudioFileUtils.copyFile(videoPath, copyPath);
                        String afterMd5 = FileMd5Util.refreshFileMd5(copyPath);
                        videoPath = copyPath;
                        // Step two appears only when a non-empty MD5 comes back. On an empty
                        // result or an exception the screen stays on step one with a failure toast.
                        if (Utils.isNotEmpty(afterMd5)) {
                            stepOneLayout.setVisibility(View.GONE);
                            stepTwoLayout.setVisibility(View.VISIBLE);
                            md5BeforeText.setText("视频原MD5：" + beforeMd5);
                            md5AfterText.setText("修改后MD5：" + afterMd5);
                        } else {
                            ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "修改失败!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "修改失败!");
                    }
                } else {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "请先选择视频文件~");
                }
            } else if (viewId == R.id.tv_handle_save) {

                // With an empty path the save click does nothing and shows no message.
                if (Utils.isNotEmpty(videoPath)) {

                    // Copying, size lookup and the database insert run off the UI thread; every
                    // toast is posted back with runOnUiThread.
                    new Thread(() -> {
                        String fileName = ClipboardUtils.getFileName(videoPath);
                        String saveVideoPath = AppDataUtils.getSaveDir(mContext) + "/" + fileName;
                        boolean isCopySuccess = AudioFileUtils.copyFile(videoPath, saveVideoPath);
                        if (isCopySuccess) {
                            Uri uri = Uri.fromFile(new File(saveVideoPath));
                            // The media scanner broadcast makes the new file visible to gallery
                            // apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            new StringBuilder().append("文件大小：").append(FileSizeUtils.getFileSize(saveVideoPath));
                            if (fileBeanHelper == null) {
                                fileBeanHelper = new FileBeanHelper();
                            }
                            // The record stores the display name, save path, size and the current
                            // time formatted as a date.
                            fileBeanHelper.insertFileBean(new FileBean(ClipboardUtils.getDisplayName(saveVideoPath), saveVideoPath, FileSizeUtils.getFileSize(saveVideoPath), DateUtils.formatDate(System.currentTimeMillis()), 2, 1));
                            EventBusUtils.sendEvent(new BaseEvent<>(2));
                            runOnUiThread(() -> {
                                //保存成功
                                ToastUtils2.showIconToast(ModifyVideoMd5Activity.this.mContext, R.mipmap.ic_download_success, "保存成功!");
                            });
                            // Two events are sent after a successful save, one before and one
                            // after the toast is posted, and the screen then closes; on failure it
                            // stays open for another try.
                            EventBusUtils.sendEvent(new BaseEvent<>(4));
                            finish();
                        } else {
                            runOnUiThread(() -> {
                                //保存失败
                                ToastUtils2.showIconToast(ModifyVideoMd5Activity.this.mContext, R.mipmap.ic_download_failure, "保存失败!");
                            });
                        }
                    }).start();

                }
            }
        }, selectVideoNormalLayout, md5Button, saveButton);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker leave the current state unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String videoTitle = data.getExtras().getString("title");
            String videoPath = data.getExtras().getString("path");
            // getLong gives 0 when a key is missing, which makes updateVideoPreview fall into its
            // reset branch.
            Long videoDuration = data.getExtras().getLong("duration");
            Long videoSize = data.getExtras().getLong("size");
            // Views are updated on the UI thread by posting the handling through runOnUiThread.
            runOnUiThread(() -> handlePickedVideo(videoTitle, videoPath, videoSize, videoDuration));
        }
    }

    /**
     * 处理传递的视频
     */
    private void handlePickedVideo(String videoTitle, String videoPath, Long videoSize, Long videoDuration) {
        updateVideoPreview(videoTitle, videoPath, videoSize, videoDuration);
    }

    /**
     * 更新视频预览区域
     */
    private void updateVideoPreview(String videoTitle, String videoPath, Long videoSize, Long videoDuration) {
        // All three checks must pass. Example: size 5000 with duration 0 goes to the else branch,
        // clears the path, shows the picker area again and greys the MD5 button.
        if (Utils.isNotEmpty(videoPath) && videoSize > 0 && videoDuration > 0) {
            // The parameter shadows the field, so this. is needed to store the path for the MD5
            // and save steps.
            this.videoPath = videoPath;

            selectVideoNormalLayout.setVisibility(View.GONE);
            selectVideoSelectedLayout.setVisibility(View.VISIBLE);

            // Blue marks the MD5 button as ready; the reset branch sets it back to grey.
            md5Button.setBackgroundResource(R.drawable.shape_common_corners_04_blue_bg);

            VideoPlayerManager.getInstance().setDisplayMode(2);
            videoPlayer.setGlobaEnable(true);
            // Playback starts at once with the picked path and title, and looping is then turned
            // off on the shared manager.
            videoPlayer.setDataSource(videoPath, videoTitle);
            videoPlayer.startPlayVideo();

            VideoPlayerManager.getInstance().setLoop(false);

            // 显示视频时间
            timeText.setText("视频时间：" + DurationUtils.formatDuration(videoDuration));
            // 显示视频大小
            sizeText.setText("视频大小：" + FileSizeUtils.formatSize(videoSize));

        } else {
            this.videoPath = "";
            selectVideoNormalLayout.setVisibility(View.VISIBLE);
            selectVideoSelectedLayout.setVisibility(View.GONE);

            md5Button.setBackgroundResource(R.drawable.shape_common_corners_04_gray_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player manager is shared, so pause, resume and destroy are passed on to it after the
        // base class runs.
        VideoPlayerManager.getInstance().onDestroy();
    }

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

}
