/*
 * Screen for a parsed video result. It reads an AnalysisVideoBean from the intent extra "result",
 * plays its url, and shows either the VIP or the non-VIP button menu depending on
 * AccountManager.isVip. The buttons copy the url, cover or title to the clipboard. Other buttons
 * first request storage permission and then download the video, save the cover bitmap, or store a
 * history record without downloading. Download and cover work runs on plain threads, which report
 * back through two main-thread Handlers: progressHandler (1 progress, 2 success, 3 failure) and
 * resultHandler (0 failure, 1 success). Player pause, resume and release are forwarded from the
 * activity lifecycle.
 */
package com.mellavel.watermark.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CloseUtils;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.BitmapSaver;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.welsalia.common.AccountManager;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.welsalia.frame.dialog.LoadingDialog;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.StringUtils;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.welsalia.permission.PermissionRequester;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.video.player.lib.view.VideoPlayerTrackView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import videoplayer.VideoPlayerManager;

/**
 * 解析视频页面数据
 */
public class AnalysisVideoActivity extends BaseActivity {
    /**
     * Null when the intent carries no "result" extra. Every action that reads it checks for null
     * first.
     */
    AnalysisVideoBean videoBean;
    HeaderLayout headerLayout;
    VideoPlayerTrackView videoView;

    /**
     * 复制链接按钮
     */
    TextView copyLinkView;
    /**
     * 保存视频按钮
     */
    TextView saveVideoView;
    /**
     * 复制封面链接按钮
     */
    TextView copyThumbLinkView;
    /**
     * 保存封面按钮
     */
    TextView saveThumbView;
    /**
     * 复制视频标题按钮
     */
    TextView copyTitleView;
    /**
     * 保存作品按钮
     */
    private TextView saveAlbumView;

    /**
     * Exactly one of these two menus is visible, chosen once in onViewCreated from the VIP state.
     */
    private LinearLayout novipMenuLayout;
    private LinearLayout vipMenuLayout;


    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // downloadProgress is written by the download thread. It is -1 when the server
                    // reported no content length.
                    LogUtil.e("TAG", "当前下载进度：" + downloadProgress);
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(downloadProgress);
                    }
                    break;
                case 2:// 下载成功
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.setProgress(100);
                            loadingDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, "下载成功");
                    // Success sends event code 4, the same code saveVideoRecord sends, and then
                    // closes the page.
                    EventBusUtils.sendEvent(new BaseEvent<>(4));
                    finish();
                    break;
                case 3:
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // On failure the page stays open so the user can retry.
                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_failure, "下载失败");
                    break;
            }

        }
    };

    /**
     * Only an initial value. downloadVideo replaces it with the video directory and then the full
     * file path.
     */
    private String savePath = AppDataUtils.watermarkRootDir;

    private int downloadProgress;
    private boolean downloadCancelled = false;
    /**
     * Requested before any of the three save actions.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    LoadingDialog loadingDialog = null;
    FileBeanHelper fileBeanHelper = new FileBeanHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_video;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        videoBean = (AnalysisVideoBean) getIntent().getSerializableExtra("result");


        headerLayout = findViewById(R.id.header_layout);
        copyLinkView = findViewById(R.id.tv_btn_copy_link);
        saveVideoView = findViewById(R.id.tv_btn_save_video);
        copyThumbLinkView = findViewById(R.id.tv_btn_copy_thumb_link);
        saveThumbView = findViewById(R.id.tv_btn_save_thumb);
        copyTitleView = findViewById(R.id.tv_btn_copy_video_title);
        videoView = findViewById(R.id.videoView);
        novipMenuLayout = findViewById(R.id.layout_novip_menu);
        vipMenuLayout = findViewById(R.id.layout_vip_menu);

        saveAlbumView = findViewById(R.id.tv_save_album);

        // The VIP check runs only here, so a change in VIP state while the page is open does not
        // switch the menus.
        if (AccountManager.INSTANCE.isVip(mContext)) {
            novipMenuLayout.setVisibility(View.GONE);
            vipMenuLayout.setVisibility(View.VISIBLE);

        } else {
            novipMenuLayout.setVisibility(View.VISIBLE);
            vipMenuLayout.setVisibility(View.GONE);
        }

        if (videoBean != null) {
            //视频开始播放
            VideoPlayerManager.getInstance().setDisplayMode(2);
            videoView.setGlobaEnable(true);
            videoView.setDataSource(videoBean.getUrl(), videoBean.getTitle());
            videoView.startPlayVideo();


            // Looping is turned off after playback has started, so the video stops at its end.
            VideoPlayerManager.getInstance().setLoop(false);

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

        // One listener serves six views. The branches that start asynchronous work return early,
        // so the shared success toast at the end only appears for the three copy actions.
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                String msg = "复制链接成功!~";
                if (id == R.id.tv_btn_copy_link) {
                    if (videoBean == null) {
                        return;
                    }
                    ClipboardUtils.copyText(mContext, videoBean.getUrl());
                    msg = "复制链接成功!~";
                } else if (id == R.id.tv_btn_save_video) {
                    if (videoBean != null) {
                        // The download uses getDown(), while playback and copy-link use getUrl().
                        // The value is captured before the permission prompt because the callback
                        // runs later.
                        String downUrl = videoBean.getDown();
                        // The first callback shows a failure toast. The second starts the download
                        // once permission is settled in its favour.
                        PermissionRequester.INSTANCE.request(AnalysisVideoActivity.this,
                                Arrays.asList(PERMISSIONS),
                                "保存视频到相册，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请",
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {

                                        ToastUtils2.show(mContext, "操作失败，请重新尝试~");

                                        return null;
                                    }
                                },
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {

                                        startDownload(downUrl);

                                        return null;
                                    }
                                });
                    }
                    return;

                } else if (id == R.id.tv_btn_copy_thumb_link) {
                    if (videoBean == null) {
                        return;
                    }
                    ClipboardUtils.copyText(mContext, videoBean.getCover());
                    msg = "复制封面链接成功!~";
                } else if (id == R.id.tv_btn_save_thumb) {
                    //保存封面

                    if (videoBean == null) {
                        return;
                    }
                    String downloadImage = videoBean.getDownloadImage();
                    // The same name is used for the duplicate check in saveThumbnail and as the
                    // saved file's name.
                    String fileName = StringUtils.getFileName(downloadImage);

                    PermissionRequester.INSTANCE.request(AnalysisVideoActivity.this,
                            Arrays.asList(PERMISSIONS),
                            "保存封面到相册，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    ToastUtils2.show(mContext, "操作失败，请重新尝试~");

                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    saveThumbnail(fileName, downloadImage);


                                    return null;
                                }
                            });

                    return;
                } else if (id == R.id.tv_btn_copy_video_title) {
                    if (videoBean == null) {
                        return;
                    }
                    ClipboardUtils.copyText(mContext, videoBean.getTitle());
                    msg = "复制视频标题成功!~";
                } else if (id == R.id.tv_save_album) {

                    if (videoBean == null) {
                        return;
                    }

                    // Saving the work stores only a history record. No file is downloaded, and the
                    // record gets a placeholder size text.
                    PermissionRequester.INSTANCE.request(AnalysisVideoActivity.this,
                            Arrays.asList(PERMISSIONS),
                            "保存作品，需要访问手机的存储权限",
                            "拒绝权限后，如需使用需要再次申请",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    ToastUtils2.show(mContext, "操作失败，请重新尝试~");

                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    saveVideoRecord();

                                    return null;
                                }
                            });

                    return;
                } else {
                    return;
                }
                // Only the copy branches reach this line. msg then holds the text their branch
                // set.
                ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, msg);
            }
        }, saveAlbumView, copyLinkView, saveVideoView, copyThumbLinkView, saveThumbView, copyTitleView);

    }

    @Override
    protected void initData() {

    }

    /**
     * The loading dialog must exist before the thread starts, because progress and result messages
     * update and dismiss it.
     */
    private void startDownload(String url) {
        loadingDialog = LoadingDialog.buildDialog("");
        loadingDialog.setMargin(70).show(getSupportFragmentManager());
        new Thread(() -> {
            downloadVideo(url);
        }).start();

    }

    /**
     * Runs on a worker thread. It streams the URL into a new file and updates downloadProgress
     * after every read. At end of stream it triggers a media scan, inserts a FileBean record and
     * posts success. Any exception deletes the partly written file and posts failure.
     */
    private void downloadVideo(String videoUrl) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Resets savePath to the video directory on every call, so a previous run's full path
            // is never reused as a directory.
            savePath = AppDataUtils.getVideoDir(mContext);
            URL url = new URL(videoUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length, which the progress
            // formula below handles.
            int fileLength = httpURLConnection.getContentLength();
            //文件名称
            String fileName = "视频去水印_shem_video_" + System.currentTimeMillis() + ".mp4";
            if (Utils.isEmpty(fileName)) {
                loadingDialog.dismiss();
                progressHandler.sendEmptyMessage(3);

            }
            File doc = new File(savePath, fileName);
            // From here on savePath holds the full file path, which is used for the media scan and
            // the size text. The try block's first line resets it to the directory on every call.
            savePath = doc.getAbsolutePath();
            LogUtil.e("TAG", "文件下载位置：" + doc);
            fileOutputStream = new FileOutputStream(savePath);  // 将文件写入地址
            // Reads in 1 KB chunks. Each chunk triggers one progress message to the main thread.
            byte[] buffer = new byte[1024];
            int len;
            int total = 0; // 使用int类型，但处理大文件时要注意可能会出现溢出的问题
            Uri uri = null;
            while (!downloadCancelled) { // 也可判断是否点击取消下载
                // read returns -1 at end of stream. That is the only case that leaves the
                // write-and-continue path below.
                len = inputStream.read(buffer);
                total += len;
                // Percentage of the reported content length. For example, 512000 of 1024000 bytes
                // gives 50. With no length reported (-1) no percentage is shown.
                downloadProgress = fileLength > 0 ? (int) ((float) total / fileLength * 100) : -1;
                progressHandler.sendEmptyMessage(1);
                if (len >= 0) {
                    fileOutputStream.write(buffer, 0, len);
                    continue;
                }

                // 小于0时说明文件已经读取完毕
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    uri = Uri.fromFile(new File(savePath));
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } else {
                    //手机版本高于Android 10,刷新媒体库
                    ClipboardUtils.scanFile(mContext, savePath);

                }
                // The size text is read from the finished file at savePath, and the whole bean is
                // stored as JSON alongside the title and source URL.
                FileBean fileBean = new FileBean(videoBean.getTitle(), videoUrl,
                        FileSizeUtils.getFileSize(savePath),
                        JSON.toJSONString(videoBean), DateUtils.formatDate(System.currentTimeMillis()),
                        2, 0);
                fileBeanHelper.insertFileBean(fileBean);
                // Event code 2 is posted from the worker thread. Message 2 then sends event code
                // 4, shows the toast and closes the page on the main thread.
                EventBusUtils.sendEvent(new BaseEvent(2));
                progressHandler.sendEmptyMessage(2);
                break;
            }
            // These explicit closes run only on normal exit. The finally block closes both streams
            // again in every case.
            fileOutputStream.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            // A download that fails after the file was opened leaves no partial file behind.
            if (fileOutputStream != null) {
                new File(savePath).delete();
            }
            // Posted after the partial file is removed, so the failure toast follows the cleanup.
            progressHandler.sendEmptyMessage(3);
        } finally {
            CloseUtils.closeIO(fileOutputStream, inputStream);
        }
    }

    /**
     * Runs in the permission callback and does no network or file work. It stores a record with
     * the download URL, a placeholder size text and the bean as JSON, then sends event code 4 and
     * closes the page.
     */
    private void saveVideoRecord() {

        FileBean fileBean = new FileBean(videoBean.getTitle(), videoBean.getDown(),
                "未知大小", DateUtils.formatDate(System.currentTimeMillis()),
                2, 0);
        fileBean.setVideoJsonResult(JSON.toJSONString(videoBean));


        fileBeanHelper.insertFileBean(fileBean);

        EventBusUtils.sendEvent(new BaseEvent(4));

        finish();
    }

    /**
     * 保存封面图片到相册
     */
    protected void saveThumbnail(String fileName, String imagePath) {

        // Duplicate check against the image directory by file name. An existing file stops the
        // save before any network work starts.
        File file = new File(AppDataUtils.getImageDir(mContext), fileName);
        if (file.exists()) {
            ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_failure, "该图片已存在相册");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // submit().get() blocks until Glide finishes loading, so it must run off the
                    // main thread. SIZE_ORIGINAL keeps the image at full resolution instead of
                    // scaling it to a view.
                    Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(imagePath)
                            .submit(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                            .get();
                    // If the bitmap is null, no message is posted and no result toast appears. If
                    // loading throws, the failure toast is posted while the page is open.
                    if (bitmap != null) {
                        boolean saveResult = BitmapSaver.saveBitmap(mContext, bitmap, fileName);
                        if (saveResult) {
                            resultHandler.sendEmptyMessage(1);
                        } else {
                            resultHandler.sendEmptyMessage(0);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("TAG", e.getMessage());
                    // Reads the field once into a local, so onDestroy setting it to null between
                    // the check and the send cannot cause a null dereference.
                    Handler handler = resultHandler;
                    if (handler != null) handler.sendEmptyMessage(0);
                }

            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_failure, "保存失败");
                    break;
                case 1:
                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, "保存成功");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        VideoPlayerManager.getInstance().onDestroy();

        if (resultHandler != null) {
            // Drops any pending save-result messages and nulls the field, so the cover thread's
            // error branch skips posting once the page is gone.
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the page is no longer in the foreground. onResume resumes it.
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

}
