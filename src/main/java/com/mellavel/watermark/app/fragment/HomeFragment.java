/*
 * Runs the home tab: four menu rows open video-to-audio, the video editor, text-to-speech and MD5
 * editing, and a link field with paste and clear buttons feeds analysisVideo, which checks the
 * link, sends it to the parse API and opens AnalysisVideoActivity with the result. On every
 * resume, and on event 1002, the clipboard is checked after 500 ms, and ClipBoardDialog offers a
 * valid link through the same analysisVideo path. initView also configures the video editor
 * singleton, whose export callback saves each exported video as a FileBean of type 2; onDestroy
 * clears the pending checks and that callback.
 */
package com.mellavel.watermark.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.activity.ModifyVideoMd5Activity;
import com.mellavel.watermark.app.activity.VideoToAudioActivity;
import com.mellavel.watermark.app.activity.WordsToAudioActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.dialog.ClipBoardDialog;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.mellavel.watermark.app.utils.VideoUtils;
import com.welsalia.frame.base.BaseFragment;
import com.welsalia.frame.base.BaseObserver;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.welsalia.frame.common.GlobalConstant;
import com.welsalia.frame.http.HttpResult;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.MediaExportCallBack;
import com.huawei.hms.videoeditor.ui.api.MediaInfo;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ren.yale.android.retrofitcachelibrx2.RetrofitCache;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    LinearLayout layout_menu_01;
    LinearLayout layout_menu_02;
    LinearLayout layout_menu_03;
    LinearLayout layout_menu_04;
    EditText edit_video_url;
    TextView tv_btn_analysis;
    TextView tv_handle_paste;
    TextView tv_handle_clear;
    /**
     * The same set decides whether helper is built in initView, and it is requested before the
     * editor opens.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Built once and reused for every later prompt.
     */
    ClipBoardDialog boardDialog = null;

    /**
     * Created in initView only when PERMISSIONS are already held; otherwise the export callback
     * creates it on the first successful export.
     */
    FileBeanHelper helper;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_old_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            helper = new FileBeanHelper();
        }
        layout_menu_01 = view.findViewById(R.id.layout_menu_01);
        layout_menu_02 = view.findViewById(R.id.layout_menu_02);
        layout_menu_03 = view.findViewById(R.id.layout_menu_03);
        layout_menu_04 = view.findViewById(R.id.layout_menu_04);
        edit_video_url = view.findViewById(R.id.edit_video_url);
        tv_btn_analysis = view.findViewById(R.id.tv_btn_analysis);
        tv_handle_paste = view.findViewById(R.id.tv_handle_paste);
        tv_handle_clear = view.findViewById(R.id.tv_handle_clear);
        initSetting();
    }

    /**
     * 初始化华为视频编辑
     */
    private void initSetting() {
        // Each call sets a fresh random licence id. CALL_BACK is declared below but is a field
        // initialised when the fragment is constructed, so it is already non-null here.
        UUID uuid = UUID.randomUUID();
        MediaApplication.getInstance().setLicenseId(uuid.toString());
        // The API key is read from the AGConnect services config under client/api_key.
        MediaApplication.getInstance().setApiKey(AGConnectServicesConfig.fromContext(getActivity()).getString("client/api_key"));
        // 配置导出监听
        MediaApplication.getInstance().setOnMediaExportCallBack(CALL_BACK);
    }

    /**
     * 导出监听
     */
    private final MediaExportCallBack CALL_BACK = new MediaExportCallBack() {
        // Records the exported file: the name and size come from the output path, the time is now,
        // and the value 2 is stored as its type. A BaseEvent of type 2 is then posted on the event
        // bus.
        @Override
        public void onMediaExportSuccess(final MediaInfo info) {
            String mediaPath = info.getMediaPath(); // 视频输出路径
            if (helper == null) {
                helper = new FileBeanHelper();
            }
            FileBean fileBean = new FileBean(VideoUtils.getVideoFileName(mediaPath), mediaPath,
                    FileSizeUtils.getFileSize(mediaPath), DateUtils.formatDate(System.currentTimeMillis()),
                    2);
            helper.insertFileBean(fileBean);
            EventBusUtils.sendEvent(new BaseEvent<>(2));
        }

        @Override
        public void onMediaExportFailed(int errorCode) {
            // A failed export is only logged, and no FileBean is written.
            Log.d("TAG", "errorCode" + errorCode);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The check runs again on every resume, so coming back with a link copied brings up the
        // prompt.
        checkClipBoardMsg();
    }

    private void checkClipBoardMsg() {
        // The clipboard is read half a second after resume. The dialog appears only for a
        // non-empty link that passes checkUrlLegal, while the main tab index is 0.
        handler.postDelayed(() -> {
            String clipboardMsg = VideoUtils.getClipboardMsg(mContext);
            // getVideoUrl reduces the clipboard text to a link before the empty check and the
            // pattern check.
            String videoUrl = VideoUtils.getVideoUrl(clipboardMsg);
            if (Utils.isNotEmpty(videoUrl) && checkUrlLegal(videoUrl) && MainActivity.Companion.getTabIndex() == 0) {
                showClipboardDialog();
            }
        }, 500);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                // One listener serves all seven views passed at the end, and the branch is chosen
                // by view id.
                int id = v.getId();
                if (id == R.id.layout_menu_01) {
                    startActivity(new Intent(mContext, VideoToAudioActivity.class));
                } else if (id == R.id.layout_menu_02) {
                    // The editor is opened through checkPermission rather than directly, so
                    // PERMISSIONS are requested first.
                    checkPermission();
                } else if (id == R.id.layout_menu_03) {
                    startActivity(new Intent(mContext, WordsToAudioActivity.class));
                } else if (id == R.id.layout_menu_04) {
                    startActivity(new Intent(mContext, ModifyVideoMd5Activity.class));
                } else if (id == R.id.tv_btn_analysis) {
                    String videoUrl = edit_video_url.getText().toString().trim();
                    Log.e("TAG", "videoUrl:" + videoUrl);
                    if (Utils.isNotEmpty(videoUrl)) {
                        // The trimmed field text is reduced to a link and then validated inside
                        // analysisVideo, which shows a toast for an illegal link.
                        String url = VideoUtils.getVideoUrl(videoUrl);
                        analysisVideo(url);
                        // Clearing the clipboard stops the next resume check from offering the
                        // same link again.
                        VideoUtils.clearClipboard();
                    }else {
                        ToastUtils2.showIconToast(mContext,R.mipmap.ic_download_failure,"解析视频地址不能为空~");
                    }
                }else if (id == R.id.tv_handle_paste){
                    String clipboardMsg = VideoUtils.getClipboardMsg(mContext);
                    if (Utils.isNotEmpty(clipboardMsg)) {
                        // The field receives the extracted link, not the raw clipboard text.
                        edit_video_url.setText(VideoUtils.getVideoUrl(clipboardMsg));
                    }else {
                        ToastUtils2.showIconToast(mContext,R.mipmap.ic_download_failure,"粘贴板暂时无内容~");
                    }
                }else if (id == R.id.tv_handle_clear){
                    edit_video_url.setText("");
                    // Clearing the clipboard as well keeps the resume check from offering the old
                    // link again.
                    VideoUtils.clearClipboard();
                }
            }
        }, layout_menu_01, layout_menu_02, layout_menu_03, layout_menu_04,tv_btn_analysis,tv_handle_paste,tv_handle_clear);
    }

    /**
     * 申请运行时权限
     */
    private void checkPermission() {
        // Both the granted branch and the denied branch launch the editor; a denial only logs each
        // refused permission with its index.
        if (!PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    //用户授予了权限
                    startUiActivity();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    //用户拒绝了权限申请
                    for (int i = 0; i < permission.length; i++) {
                        LogUtil.i("StartPermission:" + i + " >" + permission[i]);
                    }
                    startUiActivity();
                }
            }, PERMISSIONS, false, null);
        } else {
            startUiActivity();
        }
    }

    private void startUiActivity() {
        MediaApplication.getInstance().launchEditorActivity(getActivity(), null);
    }

    /**
     * 判断是否为合法有效链接
     *
     * @return bool
     */
    private boolean checkUrlLegal(String url) {
        // matches() needs the whole string to fit: a scheme of http, https, ftp or file, then ://,
        // then URL characters, and a last character other than . , ; : ! or ?. So a link that ends
        // in a full stop fails, and so does an empty string.
        String regex = "^(http?|https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(url);
        return matcher.matches();
    }

    /**
     * 解析视频
     *
     * @param videoUrl
     */
    private void analysisVideo(final String videoUrl) {
        if (!checkUrlLegal(videoUrl)) {
            ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "非合法链接");
            return;
        }


        // The base address and the RetrofitCache settings (a 10 second default and a cache
        // listener that returns false) are applied on every call, before updateApiServer, so
        // apiServer is obtained only after they are in place.
        GlobalConstant.init("https://api.srvv.cn");

        RetrofitCache.getInstance().init(mContext).setDefaultTimeUnit(TimeUnit.SECONDS).setDefaultTime(10);
        RetrofitCache.getInstance().setCacheInterceptorListener((request, response) -> false);

        updateApiServer();
        // The loading view stays up until onSuccess or onError closes it.
        showLoading("解析中...");
        addDisposable(apiServer.analysisVideo(videoUrl),new BaseObserver<HttpResult<AnalysisVideoBean>>(null,false){

            @Override
            public void onSuccess(HttpResult<AnalysisVideoBean> response) {
                closeLoading();
                Log.e("TAG", "解析视频：" + new Gson().toJson(response.getData()));
                AnalysisVideoBean bean = response.getData();
                // With null data the loading view closes and nothing else happens, so the user
                // stays on this screen.
                if (bean != null) {
                    Intent intent = new Intent(mContext, AnalysisVideoActivity.class);
                    // The whole AnalysisVideoBean goes to AnalysisVideoActivity under the result
                    // key.
                    intent.putExtra("result", response.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeLoading();
                // The server's errorMsg is shown to the user as it is.
                ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, errorMsg);
                Log.e("TAG", "errorCode：" + errorCode + ";errorMsg:" + errorMsg);
            }
        });

    }

    /**
     * 粘贴板弹窗
     */
    private void showClipboardDialog() {
        if (boardDialog == null) {
            boardDialog = ClipBoardDialog.buildDialog();
        }
        // Each call shows the same dialog instance, with a margin of 35, in the child fragment
        // manager.
        boardDialog.setMargin(35).show(getChildFragmentManager());

        boardDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_btn_analysis) {
                    // The analyse button reads the clipboard again at click time instead of
                    // reusing the link that passed the resume check.
                    String clipboardMsg = VideoUtils.getClipboardMsg(mContext);
                    if (Utils.isNotEmpty(clipboardMsg)) {
                        if (boardDialog != null) {
                            boardDialog.dismiss();
                        }
                        String videoUrl = VideoUtils.getVideoUrl(clipboardMsg);
                        analysisVideo(videoUrl);
                        VideoUtils.clearClipboard();
                    } else {
                        // If the clipboard was emptied in the meantime, the dialog stays open and
                        // the miss is only logged.
                        Log.e("TAG", "粘贴板视频地址丢失~");
                    }

                } else if (id == R.id.tv_btn_cancel) {
                    if (boardDialog != null) {
                        boardDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The field is declared here but initialised at construction, so checkClipBoardMsg can post to
     * it from the first resume.
     */
    Handler handler = new Handler();

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Type 1001 dismisses the clipboard prompt if one has been built.
        if (event.getType() == 1001) {
            if (boardDialog != null) {
                boardDialog.dismiss();
            }
        } else if (event.getType() == 1002) {
            // 粘贴板内容变化，重新检查
            checkClipBoardMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback stops a pending clipboard check from running on a destroyed
        // fragment.
        if (handler != null) {
            //处理掉所有的回调
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The editor's singleton no longer holds this fragment's export callback.
        MediaApplication.getInstance().setOnMediaExportCallBack(null);
    }
}
