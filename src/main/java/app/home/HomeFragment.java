/*
 * Home screen that takes a video or image link from the text field or the clipboard, sends a
 * signed analysis request, and sends the result either to a viewer screen or straight to a
 * background download into the gallery. The free-use quota lives on the server. It is read by
 * queryFreeTimes, raised by signing in through addFreeTimes, and lowered by deleteFreeTimes on
 * each non-VIP download. queryFreeTimes and deleteFreeTimes cache the numbers in MyApplication's
 * counters, which decide whether a direct download is allowed. Local editing goes through the
 * storage permission, then the media picker under request code 1001, then the clips editor, which
 * receives the menu indices remembered from the grid item that was tapped. onResume schedules a
 * clipboard check that may offer a dialog, and onPause and onResume keep the page state that
 * getPageState reports.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloseUtils;
import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.activity.LocalPhotoWaterMarkActivity;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.activity.ModifyVideoMd5Activity;
import com.mellavel.watermark.app.activity.NetPhotoWaterMarkActivity;
import com.mellavel.watermark.app.activity.VideoToAudioActivity;
import com.mellavel.watermark.app.activity.WebViewActivity;
import com.mellavel.watermark.app.activity.WordsToAudioActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.model.VideoEditFunBean;
import com.mellavel.watermark.app.utils.MyImageLoader;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.AudioFileUtils;
import com.mellavel.watermark.app.utils.RequestSigner;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.welsalia.common.AccountManager;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.base.BaseFragment;
import com.welsalia.frame.base.BaseObserver;
import com.welsalia.frame.bean.AnalysisDataResult;
import com.welsalia.frame.bean.AnalysisPhotoBean;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.welsalia.frame.bean.WaterMarkNumModel;
import com.welsalia.frame.dialog.LoadingDialog;
import com.welsalia.frame.http.HttpResult;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.Utils;
import com.welsalia.permission.PermissionRequester;
import com.welsalia.topon.module.common.PageState;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import app.ui.adapter.VideoEditFunAdapter;
import app.dialog2.ClipboardDialog;
import app.dialog2.SignDialog;

import banner.BannerDefaults;

import page.PageStateOwner;

import ad.InterstitialAd;

import device.DeviceIdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HomeFragment extends BaseFragment implements PageStateOwner {

    /**
     * Both the download flow and the local-pick flow request these read and write storage
     * permissions together as one list.
     */
    private final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment. It only
     * delays the clipboard check, and onDestroy clears it and sets it to null.
     */
    private Handler mainHandler = new Handler();
    private List<Integer> bannerImages = new ArrayList<>();
    private TextView feedbackText, videoToAudioText, wordsToAudioText, videoMd5Text, analyzeButton, pasteButton, signText;
    private ImageView clearIcon;
    private EditText urlEditText;
    private RelativeLayout watermarkLayout02, watermarkLayout03;
    private RecyclerView recyclerView;
    private VideoEditFunAdapter adapter;
    private InterstitialAd interstitialAd = null;
    private Banner banner;
    private MyImageLoader imageLoader;
    private LoadingDialog loadingDialog = null;
    private SignDialog signDialog = null;
    ClipboardDialog clipboardDialog = null;
    //编辑菜单一级目录和二级目录索引
    int firstMenuIndex = -1;
    /**
     * A value of -1 means no grid item chose a menu, for example when editing is entered from
     * layout_water_mark_03. onActivityResult forwards both indices and resets them to -1 after
     * launching the editor.
     */
    int secondMenuIndex = -1;
    /**
     * The last analysed video result. downloadVideo takes it when it starts, for the history
     * record it writes once the video is saved.
     */
    private AnalysisVideoBean analysisVideo = null;
    /**
     * Created at field initialisation, so messages sent from the download thread are handled on
     * the creating thread's Looper, where the toast can be shown. A what of 0 means saved; any
     * other value, sent as 1 by downloadVideo, shows the failure text.
     */
    @SuppressLint("HandlerLeak")
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils2.show(mContext, msg.what == 0 ? "已保存到相册,去查看" : "下载失败");
        }
    };

    /**
     * Used only at the end of downloadVideo to insert the history record of a successfully saved
     * video.
     */
    private FileBeanHelper fileBeanDao = new FileBeanHelper();

    /**
     * The root directory. downloadVideo starts its own copy from it and replaces that first with
     * the video directory and then with the full path of the downloaded file.
     */
    private String savePath = AppDataUtils.watermarkRootDir;

    /**
     * The download loop reads this before each chunk. When it is true, the loop ends without the
     * save step, so saved stays false and no history record is written.
     */
    private boolean downloadCancelled = false;
    /**
     * Starts as FOREGROUND, becomes BACKGROUND in onPause and FOREGROUND again in onResume, and is
     * returned unchanged by getPageState.
     */
    private PageState pageState = PageState.FOREGROUND;

    /**
     * On grant this starts the download at once. Each callback returns null only to satisfy its
     * return type.
     */
    private void requestStoragePermissionThenDownload(String videoUrl) {
        PermissionRequester.INSTANCE.request(this, Arrays.asList(storagePermissions), "自动下载视频文件，需要访问手机的存储权限",
                "拒绝权限后，如需使用需要再次申请", () -> {
                    ToastUtils2.show(mContext, "需要同意该权限才能正常使用~");
                    return null;
                }, () -> {
                    // startDownload may consume one free use before the download thread starts, so
                    // this runs only after the permission is granted.
                    startDownload(videoUrl);
                    return null;
                });
    }

    /**
     * The loader is created once and reused when the view is rebuilt. The image list is cleared
     * before adding, so a repeated initView still shows exactly two slides instead of four.
     */
    private void initBanner() {
        if (imageLoader == null) {
            imageLoader = new MyImageLoader(ImageView.ScaleType.FIT_CENTER);
        }

        bannerImages.clear();
        bannerImages.add(R.mipmap.banner_01);
        bannerImages.add(R.mipmap.banner_03);

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(imageLoader);
        banner.setBannerAnimation(BannerDefaults.transformer);
        // Each slide stays for 5000 ms before auto-play advances.
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImages(bannerImages).start();
    }


    /**
     * A new random UUID is set as the license id on every call, so each view creation gives the
     * editor SDK a different id.
     */
    private void initMediaEditor() {
        MediaApplication.getInstance().setApiKey("YOUR_HMS_API_KEY");
        UUID uuid = UUID.randomUUID();
        MediaApplication.getInstance().setLicenseId(uuid.toString());
    }


    /**
     * The dialog appears only when three checks pass in order: the clipboard holds non-empty text,
     * the URL extracted from it passes checkUrlLegal, and the main activity is on tab 0. If any
     * check fails, nothing is shown.
     */
    private void checkClipboard() {
        String clipStr = ClipboardUtils.getClipboardText(mContext);
        if (Utils.isNotEmpty(clipStr)) {
            String url = ClipboardUtils.extractUrl(clipStr);
            if (Utils.isNotEmpty(url) && Utils.checkUrlLegal(url)) {
                if (MainActivity.Companion.getTabIndex() == 0) {
                    showClipboardDialog();
                }
            }
        }
    }

    /**
     * Cancel and analysis both break to the final dismiss, while any other view id returns early
     * and leaves the dialog open. The analysis branch reads the clipboard again rather than
     * reusing what checkClipboard saw, then clears it so the next onResume check does not offer
     * the same link again.
     */
    private void onDialogButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_cancel:
                break;
            case R.id.tv_btn_analysis:
                String clipStr = ClipboardUtils.getClipboardText(mContext);
                if (Utils.isNotEmpty(clipStr)) {
                    String url = ClipboardUtils.extractUrl(clipStr);
                    analyzeUrl(url);
                    ClipboardUtils.clearClipboard();
                } else {
                    ToastUtils2.show(mContext, "粘贴板视频地址丢失~");
                }
                break;
            default:
                return;
        }
        clipboardDialog.dismiss();
    }


    /**
     * One dialog instance is kept and reused, and it is shown only when not already visible. The
     * click listener is set after every call, replacing any earlier one.
     */
    private void showClipboardDialog() {
        if (clipboardDialog == null) {
            clipboardDialog = ClipboardDialog.newInstance();
        }

        if (!clipboardDialog.isVisible()) {
            clipboardDialog.setMargin(35).show(getChildFragmentManager());
        }

        clipboardDialog.setClickListener(this::onDialogButtonClick);
    }


    /**
     * The ad object is created once, and each call loads again at 80% of the decor view width; a
     * 1080 px wide window gives 1080 * 8 / 10 = 864.
     */
    private void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(requireActivity(), this, null);
        }
        // 加载插屏
        interstitialAd.load("YOUR_INTERSTITIAL_PLACEMENT_ID", requireActivity().getWindow().getDecorView().getWidth() * 8 / 10, null);
    }


    /**
     * Opens the picker with an empty preselection and action type 1002. Request code 1001 is
     * matched in onActivityResult together with result code 200.
     */
    private void openMediaPicker() {
        Intent intent = new Intent(getActivity(), MediaPickActivity.class);
        intent.putParcelableArrayListExtra("select_result", new ArrayList<Parcelable>());
        intent.putExtra("action_type", 1002);
        startActivityForResult(intent, 1001);
    }


    /**
     * Adds one free use for this device. On success it calls queryFreeTimes(false), which
     * refreshes the cached counters and dismisses the signing loading dialog, then marks the sign
     * dialog as signed. On error it re-enables the sign button, which onSignClick disabled, and
     * dismisses the loading dialog itself.
     */
    private void addFreeTimes() {
        String device_id = DeviceIdUtils.getDeviceId(requireActivity());
        addDisposable(apiServer.addFreeTimes("YOUR_APP_KEY", device_id, 1, 1),
                new BaseObserver<HttpResult<WaterMarkNumModel>>(null, false) {
                    @Override
                    public void onSuccess(HttpResult<WaterMarkNumModel> baseResponse) {
                        LogUtil.e("TAG", "========addFreeTimes=========");
                        LogUtil.e("TAG", new Gson().toJson(baseResponse));
                        queryFreeTimes(false);
                        if (signDialog != null) {
                            signDialog.updateSignState(true);
                            ToastUtils2.show(mContext, "免费保存次数+1");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.e("TAG", "========addFreeTimes onError=========");
                        LogUtil.e("TAG", "errorCode:" + code + "；msg:" + msg);
                        ToastUtils2.show(mContext, msg);
                        if (signDialog != null) {
                            signDialog.setButtonClickableAsync(true);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Rejects links that fail checkUrlLegal before any network call. Otherwise it shows a loading
     * dialog that both callbacks close first. The sign is computed over the URL, then the
     * millisecond timestamp, then the salt, concatenated in that order, and the timestamp is sent
     * alongside it so the two match.
     */
    private void analyzeUrl(String videoUrl) {

        if (!Utils.checkUrlLegal(videoUrl)) {
            ToastUtils2.showIcon(mContext, R.mipmap.ic_download_failure, "非合法链接");
            return;
        }

        showLoading("解析中...");

        Map<String, String> params = new HashMap<>();
        params.put("url", videoUrl);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.sign(
                videoUrl + timestamp + "YOUR_SIGN_SALT"
        );

        addDisposable(apiServer.analysisVideoInfo(Utils.getRequestBody(params), sign, timestamp), new BaseObserver<HttpResult<AnalysisDataResult>>(null, false) {
            @Override
            public void onSuccess(HttpResult<AnalysisDataResult> response) {
                closeLoading();
                if (Utils.isEmpty(response)) {
                    ToastUtils2.showIcon(mContext, R.mipmap.ic_download_failure, "请输入正确的视频链接~");
                    return;
                }
                AnalysisDataResult result = response.getData();
                // When the response carries no data, the callback ends here with only the loading
                // dialog closed and no message shown.
                if (result != null) {
                    Intent intent;
                    Serializable serializable;
                    if (!Utils.isEmpty(result) && !Utils.isEmpty(result.getType())) {
                        // Only the types "image" and "img" take the photo path. Any other
                        // non-empty type is treated as a video.
                        if (result.getType().equals("image") || result.getType().equals("img")) {
                            AnalysisPhotoBean analysisPhoto = new AnalysisPhotoBean();
                            analysisPhoto.setImages(result.getContent().getImages());
                            analysisPhoto.setTitle(result.getContent().getTitle());
                            serializable = analysisPhoto;
                            intent = new Intent(mContext, NetPhotoWaterMarkActivity.class);
                        } else {
                            analysisVideo = result.getContent();
                            // When this preference is true, a video skips the viewer and downloads
                            // directly. Because && binds tighter than ||, the check reads: review
                            // mode, or loading count above 0, or (logged in and VIP). For example,
                            // a logged-in non-VIP user with a count of 0 fails it.
                            boolean isDownload = MySharedPreferencesMgr.getBoolean("sp_downloadstatus", false);
                            if (isDownload) {
                                if (com.welsalia.common.util.CommonConfig.INSTANCE.isReviewMode() || MyApplication.Companion.getLoadingCount() > 0 || AccountManager.INSTANCE.getUserInfo(mContext) != null
                                        && AccountManager.INSTANCE.isVip(mContext)) {
                                    requestStoragePermissionThenDownload(analysisVideo.getUrl());
                                } else {
                                    // A user with no login is sent to login, and a logged-in user
                                    // who failed the gate is sent to the VIP page. Either way the
                                    // return below stops the viewer from opening.
                                    if (AccountManager.INSTANCE.getUserInfo(mContext) == null) {
                                        WeChatLoginActivity.Companion.start(requireActivity(), AppDataUtils.getLoginChannels());
                                    } else {
                                        VipFragment.Launcher.start(mContext, null);
                                    }
                                }
                                return;
                            }
                            if (analysisVideo != null) {
                                intent = new Intent(mContext, AnalysisVideoActivity.class);
                                serializable = analysisVideo;
                            } else {
                                ToastUtils2.show(mContext, "解析出错，请稍后重试~");
                                return;
                            }
                        }
                        // The photo bean or video bean goes under the "result" extra to whichever
                        // activity was chosen above.
                        intent.putExtra("result", serializable);
                        startActivity(intent);
                    } else {
                        ToastUtils2.show(mContext, "解析失败，请重新试试~");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                closeLoading();
                ToastUtils2.showIcon(mContext, R.mipmap.ic_download_failure, msg);
                LogUtil.e("TAG", "errorCode：" + code + ";errorMsg:" + msg);
            }
        });
    }


    /**
     * Called from onResume. The 500 ms delayed check is dropped if onDestroy clears the handler
     * first.
     */
    private void scheduleClipboardCheck() {
        mainHandler.postDelayed(this::checkClipboard, 500);
    }

    /**
     * Both the plain local-edit entry and the grid items come here. Only a granted request reaches
     * openMediaPicker.
     */
    private void requestPermissionThenPick() {
        PermissionRequester.INSTANCE.request(this, Arrays.asList(storagePermissions), "为了实现编辑手机本地的视频文件，需要访问您手机的存储权限，" +
                        "您如果拒绝开启，将无法使用上述功能。", "拒绝权限后，如需使用需要再次申请",
                () -> {
                    ToastUtils2.show(mContext, "需要同意该权限才能正常使用~");
                    return null;
                }, () -> {
                    openMediaPicker();
                    return null;
                });
    }


    /**
     * With isSign true, it builds a new SignDialog from the current sign state. With false, it
     * only dismisses any loading dialog. Both paths store apiNum as the loading count and
     * apiTotalNum as the retry count, and analyzeUrl reads the loading count to allow direct
     * downloads.
     */
    private void queryFreeTimes(boolean isSign) {
        String device_id = DeviceIdUtils.getDeviceId(requireActivity());
        addDisposable(apiServer.queryFreeTimes("YOUR_APP_KEY", device_id),
                new BaseObserver<HttpResult<WaterMarkNumModel>>(null, false) {

                    // Only the tv_look_free_number button acts, and only if this data says not yet
                    // signed. It shows a loading dialog, disables the button, and calls
                    // addFreeTimes, whose success calls back into queryFreeTimes(false) to dismiss
                    // that loading dialog.
                    private void onSignClick(WaterMarkNumModel data, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_look_free_number && !data.isSign()) {
                            loadingDialog = LoadingDialog.buildDialog("签到中...");
                            loadingDialog.setMargin(45).setOutCancel(true).show(getChildFragmentManager(), LoadingDialog.class.getName());
                            signDialog.setButtonClickableAsync(false);
                            addFreeTimes();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult<WaterMarkNumModel> baseResponse) {
                        LogUtil.e("TAG", "========queryFreeTimes=========");
                        LogUtil.e("TAG", new Gson().toJson(baseResponse));
                        WaterMarkNumModel data = baseResponse.getData();
                        if (data != null) {
                            if (isSign) {
                                signDialog = SignDialog.newInstance(data.isSign());
                                signDialog.setMargin(40).setOutCancel(false).show(getChildFragmentManager(), SignDialog.class.getName());
                                signDialog.setClickListener(view -> {
                                    onSignClick(data, view);
                                });
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                            MyApplication.Companion.setLoadingCount(data.getApiNum());
                            MyApplication.Companion.setRetryCount(data.getApiTotalNum());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.e("TAG", "========queryFreeTimes onError=========");
                        LogUtil.e("TAG", "errorCode:" + code + "；msg:" + msg);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Consumes one free use for this device. On success it stores the new count and posts event
     * 3006. On error the cached count is left unchanged and only the message is shown.
     */
    private void deleteFreeTimes() {
        String device_id = DeviceIdUtils.getDeviceId(requireActivity());
        addDisposable(apiServer.delFreeTimes("YOUR_APP_KEY", device_id, 1), new BaseObserver<HttpResult<WaterMarkNumModel>>(null, false) {
            @Override
            public void onSuccess(HttpResult<WaterMarkNumModel> baseResponse) {
                LogUtil.e("TAG", "========delFreeTimes=========");
                LogUtil.e("TAG", new Gson().toJson(baseResponse));
                WaterMarkNumModel data = baseResponse.getData();
                if (data != null) {
                    MyApplication.Companion.setLoadingCount(data.getApiNum());
                    EventBusUtils.sendEvent(new BaseEvent<>(3006));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(mContext, msg);
            }
        });
    }


    /**
     * The deduction request is asynchronous and not awaited, so it runs alongside the download.
     * VIP users and review mode skip it.
     */
    private void startDownload(String videoUrl) {
        if (!com.welsalia.common.util.CommonConfig.INSTANCE.isReviewMode() && !AccountManager.INSTANCE.isVip(mContext)) {
            deleteFreeTimes();
        }
        new Thread(() -> downloadVideo(videoUrl)).start();
    }

    /**
     * Runs on a plain background thread. It reports success or failure through saveHandler, and
     * the history record is written in the finally block.
     */
    private void downloadVideo(String videoUrl) {
        // Its own path and result, so a second download started meanwhile changes neither.
        String savePath = this.savePath;
        AnalysisVideoBean analysisVideo = this.analysisVideo;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean saved = false;
        try {
            //选择保存地址
            savePath = AppDataUtils.getVideoDir(mContext);

            URL url = new URL(videoUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            inputStream = connection.getInputStream();
            int contentLength = connection.getContentLength();

            // The millisecond timestamp keeps file names from successive downloads apart.
            String fileName = "视频去水印_shem_video_" + System.currentTimeMillis() + ".mp4";
            if (!Utils.isEmpty(fileName)) {
                File file = new File(savePath, fileName);
                savePath = file.getAbsolutePath();

                LogUtil.e("TAG", "文件下载位置：" + file);

                outputStream = new FileOutputStream(savePath);

                // Reads in 1024-byte chunks. totalSize and downloadProgress feed only the log
                // line; for example, 512000 bytes of 1024000 logs 50.
                byte[] buffer = new byte[1024];
                int bytesRead;
                int totalSize = 0;

                while (!downloadCancelled) {
                    bytesRead = inputStream.read(buffer);
                    totalSize += bytesRead;
                    int downloadProgress = (int) (((float) totalSize / contentLength) * 100);
                    LogUtil.e("TAG", "文件下载进度：" + downloadProgress);

                    // read returns -1 at end of stream. Up to API 29 a media-scan broadcast makes
                    // the gallery pick up the file, and later versions use saveVideoToGallery
                    // instead. Only this branch posts success and sets saved.
                    if (bytesRead < 0) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            Uri localUri = Uri.fromFile(new File(savePath));
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
                        } else {
                            ClipboardUtils.saveVideoToGallery(mContext, savePath);
                        }
                        saveHandler.sendEmptyMessage(0);
                        saved = true;
                        break;
                    }

                    // Reached only for non-negative counts, since end of stream breaks out before
                    // writing.
                    outputStream.write(buffer, 0, bytesRead);
                }

                outputStream.close();
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            saveHandler.sendEmptyMessage(1);
        } finally {
            // Closes both streams on every path, including when an exception skipped the explicit
            // closes above.
            CloseUtils.closeIO(outputStream, inputStream);
            // Only a saved video is recorded.
            if (saved && analysisVideo != null) {
                // The record holds the title, source URL, size of the saved file at its full path,
                // the result as JSON, the formatted current time, and the fixed values 2 and 0.
                // Event 2 is posted only when the insert succeeds.
                FileBean fileBean = new FileBean(
                        analysisVideo.getTitle(),
                        videoUrl,
                        FileSizeUtils.getFileSize(savePath),
                        com.alibaba.fastjson.JSON.toJSONString(analysisVideo),
                        DateUtils.formatDate(System.currentTimeMillis()),
                        2,
                        0
                );
                boolean isInsertSuccess = fileBeanDao.insertFileBean(fileBean);
                if (isInsertSuccess) {
                    EventBusUtils.sendEvent(new BaseEvent<>(2));
                }
            }
        }
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.tv_feedback) {
                    // The feedback page opens only when the remote config string is non-empty;
                    // otherwise the click does nothing.
                    String chuteUrl = com.welsalia.common.util.CommonConfig.INSTANCE.getString("chute_url");
                    if (Utils.isNotEmpty(chuteUrl)) {
                        Intent feedbackIntent = new Intent(mContext, WebViewActivity.class);
                        feedbackIntent.putExtra("title", "我要吐槽");
                        feedbackIntent.putExtra("link", chuteUrl);
                        startActivity(feedbackIntent);
                    }

                } else if (v.getId() == R.id.tv_video_to_audio) {
                    startActivity(new Intent(mContext, VideoToAudioActivity.class));

                } else if (v.getId() == R.id.tv_words_to_audio) {
                    startActivity(new Intent(mContext, WordsToAudioActivity.class));

                } else if (v.getId() == R.id.tv_video_md5) {
                    startActivity(new Intent(mContext, ModifyVideoMd5Activity.class));

                } else if (v.getId() == R.id.layout_water_mark_02) {
                    startActivity(new Intent(mContext, NetPhotoWaterMarkActivity.class));

                } else if (v.getId() == R.id.layout_water_mark_03) {
                    requestPermissionThenPick();

                } else if (v.getId() == R.id.tv_btn_analysis) {
                    // The analyze button takes the URL out of the trimmed field text. Empty input
                    // shows a toast and returns before the clipboard is cleared.
                    String inputStr = urlEditText.getText().toString().trim();
                    if (Utils.isNotEmpty(inputStr)) {
                        String videoUrl = ClipboardUtils.extractUrl(inputStr);
                        analyzeUrl(videoUrl);
                    } else {
                        ToastUtils2.show(mContext, "粘贴板视频地址丢失~");
                        return;
                    }
                    ClipboardUtils.clearClipboard();

                } else if (v.getId() == R.id.tv_btn_paste) {
                    // Paste puts only the URL extracted from the clipboard text into the field,
                    // not the whole text.
                    String clipStr = ClipboardUtils.getClipboardText(mContext);
                    if (Utils.isNotEmpty(clipStr)) {
                        String url = ClipboardUtils.extractUrl(clipStr);
                        urlEditText.setText(url);
                    } else {
                        ToastUtils2.show(mContext, "粘贴板暂时无内容~");
                    }

                } else if (v.getId() == R.id.iv_edit_clear) {
                    urlEditText.setText("");
                    ClipboardUtils.clearClipboard();

                } else if (v.getId() == R.id.tv_user_sign) {
                    queryFreeTimes(true);
                }
            }
        }, signText, feedbackText, clearIcon, analyzeButton, pasteButton,
                videoToAudioText, wordsToAudioText, videoMd5Text, watermarkLayout02, watermarkLayout03);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        feedbackText = view.findViewById(R.id.tv_feedback);
        banner = view.findViewById(R.id.banner);
        urlEditText = view.findViewById(R.id.edit_video_url);
        clearIcon = view.findViewById(R.id.iv_edit_clear);
        analyzeButton = view.findViewById(R.id.tv_btn_analysis);
        pasteButton = view.findViewById(R.id.tv_btn_paste);
        videoToAudioText = view.findViewById(R.id.tv_video_to_audio);
        wordsToAudioText = view.findViewById(R.id.tv_words_to_audio);
        videoMd5Text = view.findViewById(R.id.tv_video_md5);
        wordsToAudioText.setVisibility(com.welsalia.common.util.CommonConfig.INSTANCE.isReviewMode() ? View.GONE : View.VISIBLE);
        watermarkLayout02 = view.findViewById(R.id.layout_water_mark_02);
        watermarkLayout03 = view.findViewById(R.id.layout_water_mark_03);
        signText = view.findViewById(R.id.tv_user_sign);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (adapter == null) {
            adapter = new VideoEditFunAdapter(AppDataUtils.getVideoEditItems());
        }
        recyclerView.setAdapter(adapter);
        // Stores the item's two menu indices before asking for permission. onActivityResult passes
        // them to the clips editor once media is picked.
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {
            VideoEditFunBean videoEditFunBean = (VideoEditFunBean) quickAdapter.getItem(position);
            if (videoEditFunBean != null) {
                firstMenuIndex = videoEditFunBean.getMenu_first_index();
                secondMenuIndex = videoEditFunBean.getMenu_second_index();
                requestPermissionThenPick();
            }
        });

        initBanner();

        initMediaEditor();

        // The interstitial loads only when the remote switch home_inter_ad is on.
        if (com.welsalia.common.util.CommonConfig.INSTANCE.getSwitch("home_inter_ad")) {
            loadInterstitialAd();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // SafeIntent wraps the result so the picked list is read through it rather than
            // directly from the raw Intent.
            SafeIntent intent = new SafeIntent(data);
            if (requestCode == 1001 && resultCode == 200) {
                ArrayList<Parcelable> mediaFiles = intent.getParcelableArrayListExtra("select_result");
                LogUtil.e("TAG", "firstIndex:" + firstMenuIndex);
                LogUtil.e("TAG", "secondIndex:" + secondMenuIndex);
                if (mediaFiles != null) {
                    Intent clipsIntent = new Intent();
                    clipsIntent.putParcelableArrayListExtra("select_result", mediaFiles);
                    clipsIntent.setClass(getActivity(), VideoClipsActivity.class);
                    clipsIntent.putExtra("clipsViewType", 1);
                    clipsIntent.putExtra("extra_from_self_mode", true);
                    clipsIntent.putExtra("meunu_first_index", firstMenuIndex);
                    clipsIntent.putExtra("meunu_second_index", secondMenuIndex);
                    startActivity(clipsIntent);
                    // Reset only after a launch with a non-null list, so a later pick from
                    // layout_water_mark_03 carries -1.
                    firstMenuIndex = -1;
                    secondMenuIndex = -1;
                }
            } else if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
                LogUtil.e(getClass().getName(), "Result:" + data.toString());
                Uri uri = data.getData();
                LogUtil.e("TAG", "Uri:" + AudioFileUtils.getFilePath(getActivity(), uri));

                String filePath = AudioFileUtils.getFilePath(getActivity(), uri);
                Intent photoIntent = new Intent(getActivity(), LocalPhotoWaterMarkActivity.class);
                photoIntent.putExtra("filePath", filePath);
                startActivity(photoIntent);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported through getPageState while the fragment is paused.
        pageState = PageState.BACKGROUND;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageState = PageState.FOREGROUND;
        // Each return to the foreground schedules a new delayed clipboard check.
        scheduleClipboardCheck();
    }

    @NonNull
    @Override
    public PageState getPageState() {
        return pageState;
    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        if (event.getType() == 1001) {
            if (clipboardDialog != null) {
                clipboardDialog.dismiss();
            }
        }
    }
}
